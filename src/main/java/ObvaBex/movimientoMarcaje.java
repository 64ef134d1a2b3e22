/*
 * Holds one clock mark as public fields with getters. It records who made the mark, the mark type,
 * the full timestamp and the separate time of day, a schedule id for each weekday, and four
 * organization values. Nothing is derived or checked, so callers must keep marcajeFecha and
 * marcajeHora in agreement themselves. Because the weekday ids live on every mark, the schedule
 * can differ from day to day, and it is picked by the weekday name handed to leerListas.
 */
package ObvaBex;

/**
 * One mark ("ENT" or "SAL") of a person: marcajeFecha is "yyyy-MM-dd HH:mm:ss" and marcajeHora
 * "HH:mm". The weekday ids are the person's schedule (horarios) on each day.
 */
public class movimientoMarcaje 
{

	/**
	 * Kept as text. resumenTest expects a filter for key 5 to skip a mark whose personal is "005",
	 * and resumenBDTest expects no summary row when this is null.
	 */
	public String personal;
	public String tipoMarcaje;
	public String marcajeFecha;
	public String marcajeHora;
	/**
	 * A weekday id that matches no schedule gives no summary row for that person, as in
	 * resumenBDTest with id 99, and the other people are still processed.
	 */
	public int lunes_id;
	public int martes_id;
	public int miercoles_id;
	public int jueves_id;
	public int viernes_id;
	public int sabado_id;
	public int domingo_id;
	public Integer empresa;
	public Integer sucursal;
	public Integer estructOrga;
	public Integer centroCosto;

	/**
	 * Leaves every weekday id at 0 and every reference field null.
	 */
	public movimientoMarcaje()
	{

	}

	public movimientoMarcaje(String personal, String tipoMarcaje, String marcajeFecha, String marcajeHora,
			int lunes_id, int martes_id, int miercoles_id, int jueves_id, int viernes_id, int sabado_id, int domingo_id,
			Integer empresa, Integer sucursal, Integer estructOrga, Integer centroCosto)
	{
		super();
		this.personal = personal;
		this.tipoMarcaje = tipoMarcaje;
		this.marcajeFecha = marcajeFecha;
		this.marcajeHora = marcajeHora;
		this.lunes_id = lunes_id;
		this.martes_id = martes_id;
		this.miercoles_id = miercoles_id;
		this.jueves_id = jueves_id;
		this.viernes_id = viernes_id;
		this.sabado_id = sabado_id;
		this.domingo_id = domingo_id;
		this.empresa = empresa;
		this.sucursal = sucursal;
		this.estructOrga = estructOrga;
		this.centroCosto = centroCosto;
	}

	public String getPersonal() 
	{
		return personal;
	}

	public String getTipoMarcaje() 
	{
		return tipoMarcaje;
	}

	public String getMarcajeFecha() 
	{
		return marcajeFecha;
	}

	public String getMarcajeHora() 
	{
		return marcajeHora;
	}

	public int getlunes_id() 
	{
		return lunes_id;
	}

	public int getmartes_id() 
	{
		return martes_id;
	}

	public int getmiercoles_id() 
	{
		return miercoles_id;
	}

	public int getjueves_id() 
	{
		return jueves_id;
	}

	public int getviernes_id() 
	{
		return viernes_id;
	}

	public int getsabado_id() 
	{
		return sabado_id;
	}

	public int getdomingo_id() 
	{
		return domingo_id;
	}

	public Integer getEmpresa() 
	{
		return empresa;
	}

	public Integer getSucursal() 
	{
		return sucursal;
	}

	public Integer getestructOrga() 
	{
		return estructOrga;
	}

	public Integer getCentroCosto() 
	{
		return centroCosto;
	}

}
