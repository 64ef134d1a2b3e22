package ObvaBex;

import java.util.ArrayList;

/**
 * One weekday schedule: the hours are "HH:mm", hor_tolerancia_incluida "NO" makes the tolerance
 * count as worked time, and dia_mas_uno "S" marks a schedule that crosses midnight.
 */
public class horarios 
{

	public int smn_horarios_id;
	public String hor_hora_inicio;
	public String hor_hora_final;
	public String hor_descanso_inicio;
	public String hor_descanso_final;
	public Integer hor_minutos_tolerancia;
	public String hor_tolerancia_incluida;
	public String dia_mas_uno;

	public horarios()
	{

	}

	public horarios(int smn_horarios_id, String hor_hora_inicio, String hor_hora_final, String hor_descanso_inicio,
			String hor_descanso_final, Integer hor_minutos_tolerancia, String hor_tolerancia_incluida, String dia_mas_uno)
	{
		super();
		this.smn_horarios_id = smn_horarios_id;
		this.hor_hora_inicio = hor_hora_inicio;
		this.hor_hora_final = hor_hora_final;
		this.hor_descanso_inicio = hor_descanso_inicio;
		this.hor_descanso_final = hor_descanso_final;
		this.hor_minutos_tolerancia = hor_minutos_tolerancia;
		this.hor_tolerancia_incluida = hor_tolerancia_incluida;
		this.dia_mas_uno = dia_mas_uno;
	}

	public int getSmn_horarios_id() 
	{
		return smn_horarios_id;
	}

	public String getHor_hora_inicio() 
	{
		return hor_hora_inicio;
	}

	public String getHor_hora_final() 
	{
		return hor_hora_final;
	}

	public String getHor_descanso_inicio() 
	{
		return hor_descanso_inicio;
	}

	public String getHor_descanso_final() 
	{
		return hor_descanso_final;
	}

	public Integer gethor_minutos_tolerancia() 
	{
		return hor_minutos_tolerancia;
	}

	public String gethor_tolerancia_incluida() 
	{
		return hor_tolerancia_incluida;
	}

	public String getDia_mas_uno() 
	{
		return dia_mas_uno;
	}

	/**
	 * The schedule in dias with that id. When none matches it returns an empty horarios, never
	 * null: its hours are null, so the caller's date parsing fails for that person alone.
	 */
	public horarios buscarHorario(ArrayList<horarios> dias, int id)
	{
		for (int i=0; i < dias.size(); i++)
		{
			if (dias.get(i).getSmn_horarios_id() == id)
			{
				return dias.get(i);
			}
		}
		return new horarios();
	}

}
