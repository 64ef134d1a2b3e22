/*
 * Holds one attendance record as public fields with plain getters and does no parsing or checking,
 * so the date and time strings reach callers exactly as given. The four organization values are
 * Integer and may be null. resumenBDTest expects the summary row to take these four values from a
 * person's latest record of the day.
 */
package ObvaBex;

/**
 * One attendance record of a person: fechaEvento is "yyyy-MM-dd" and horaTopeEvento "HH:mm".
 */
public class asistencia 
{

	public int clavePersonal;
	public String fechaEvento;
	public String horaTopeEvento;
	public String tipoMarcaje;
	public Integer empresa;
	public Integer sucursal;
	public Integer estrOrg;
	public Integer centroCosto;

	/**
	 * Leaves clavePersonal at 0 and every other field null.
	 */
	public asistencia()
	{

	}

	public asistencia(int clavePersonal, String fechaEvento, String horaTopeEvento, String tipoMarcaje,
			Integer empresa, Integer sucursal, Integer estrOrg, Integer centroCosto)
	{
		super();
		this.clavePersonal = clavePersonal;
		this.fechaEvento = fechaEvento;
		this.horaTopeEvento = horaTopeEvento;
		this.tipoMarcaje = tipoMarcaje;
		this.empresa = empresa;
		this.sucursal = sucursal;
		this.estrOrg = estrOrg;
		this.centroCosto = centroCosto;
	}

	public int getClavePersonal() 
	{
		return clavePersonal;
	}

	public String getFechaEvento() 
	{
		return fechaEvento;
	}

	public String getHoraTopeEvento() 
	{
		return horaTopeEvento;
	}

	public String getTipoMarcaje() 
	{
		return tipoMarcaje;
	}

	public Integer getempresa() 
	{
		return empresa;
	}

	public Integer getsucursal() 
	{
		return sucursal;
	}

	public Integer getestrOrg() 
	{
		return estrOrg;
	}

	public Integer getcentroCosto() 
	{
		return centroCosto;
	}

}
