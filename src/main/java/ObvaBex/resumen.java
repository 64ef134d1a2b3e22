/*
 * Builds a daily attendance summary for each person from clock marks and writes it to PostgreSQL.
 * leerListas takes the marks of one date. For each one it gathers that person's marks and
 * attendance records with the extraer helpers and looks up the weekday schedule. It then compares
 * scheduled minutes with the minutes between entry and exit marks and hands the totals to
 * insertarResumen. insertarResumen replaces the person's row for that date and sets the day's
 * marks to 'RP', through the connection in cnPostgre, which must be set before any summary is
 * written. The other methods are standalone helpers for time differences, hour formatting, sorting
 * and list filtering.
 */
package ObvaBex;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.log4j.Logger;

public class resumen 
{

	/**
	 * Shared by all instances; receives the schedule trace for each person and the parse and SQL
	 * errors.
	 */
	public static final Logger logger = Logger.getLogger(resumen.class);

	public String error;
	public String errorOcurrido;
	/**
	 * Used for every statement in insertarResumen; the no-argument constructor leaves it null, so
	 * it must be given through the three-argument constructor or setCnPostgre first.
	 */
	public Connection cnPostgre;

	public resumen()
	{

	}

	public resumen(String error, String errorOcurrido, Connection cnPostgre)
	{
		super();
		this.error = error;
		this.errorOcurrido = errorOcurrido;
		this.cnPostgre = cnPostgre;
	}

	public String getError() 
	{
		return error;
	}

	public void setError(String error) 
	{
		this.error = error;
	}

	public String getErrorOcurrido() 
	{
		return errorOcurrido;
	}

	public void setErrorOcurrido(String errorOcurrido) 
	{
		this.errorOcurrido = errorOcurrido;
	}

	public Connection getCnPostgre() 
	{
		return cnPostgre;
	}

	public void setCnPostgre(Connection cnPostgre) 
	{
		this.cnPostgre = cnPostgre;
	}

	/**
	 * Runs once for each mark whose timestamp starts with fechaDia, not once per person, so a
	 * person with several marks that day is summarised several times and each pass deletes and
	 * rewrites the same row. nombreDia must be a Spanish weekday written without an accent; any
	 * other value leaves the schedule id at 0.
	 */
	public void leerListas(ArrayList<asistencia> asistencias, ArrayList<movimientoMarcaje> movimientosMarcajes, 
			ArrayList<String[]> ids, ArrayList<String[]> listaIndividual_All, 
			ArrayList<horarios> dias, String fechaDia, String nombreDia, ArrayList<String[]> tipoActividades,
			String tipoDocumento)
	{
		// The single-letter H, m and s fields accept one or two digits when parsing, so 8:5:0 and
		// 08:05:00 both parse.
		java.text.SimpleDateFormat dteFormat = new java.text.SimpleDateFormat("yyyy-MM-dd H:m:s");

		// Holds the signed difference in minutes between worked and scheduled time; it is set back
		// to 0 for each person before use.
		int totaldif  = 0;

		ArrayList<movimientoMarcaje> listaPorPersonaMrkFecha = extraerMarcajesFecha(movimientosMarcajes, fechaDia);
		for (int i=0; i < listaPorPersonaMrkFecha.size(); i++)
		{
			movimientoMarcaje mrk = listaPorPersonaMrkFecha.get(i);
			String persona_id = mrk.getPersonal();
			int idPersonal = 0;
			if (persona_id != null)
			{
				// A null person id leaves 0; a non-numeric id throws NumberFormatException outside
				// the try below, which ends the whole run for the date.
				idPersonal = Integer.parseInt(persona_id);
			}
			ArrayList<asistencia> listaPorPersonaAs = extraerAsistencias(asistencias, idPersonal, fechaDia);
			ArrayList<movimientoMarcaje> listaPorPersonaMrk = extraerMarcajes(movimientosMarcajes, idPersonal, fechaDia);
			int rmk_tiempo_asistencia = 0; //en minutos
			int rmk_tiempo_ausencias = 0; //en minutos

			horarios h = new horarios();
			int idHorarioPersona = 0;
			// The schedule id comes from the mark itself, which carries one id per weekday.
			if (nombreDia.equalsIgnoreCase("lunes"))
			{
				idHorarioPersona = mrk.getlunes_id();
			}
			else if (nombreDia.equalsIgnoreCase("martes"))
			{
				idHorarioPersona = mrk.getmartes_id();
			}
			else if (nombreDia.equalsIgnoreCase("miercoles"))
			{
				idHorarioPersona = mrk.getmiercoles_id();
			}
			else if (nombreDia.equalsIgnoreCase("jueves"))
			{
				idHorarioPersona = mrk.getjueves_id();
			}
			else if (nombreDia.equalsIgnoreCase("viernes"))
			{
				idHorarioPersona = mrk.getviernes_id();
			}
			else if (nombreDia.equalsIgnoreCase("sabado"))
			{
				idHorarioPersona = mrk.getsabado_id();
			}
			else if (nombreDia.equalsIgnoreCase("domingo"))
			{
				idHorarioPersona = mrk.getdomingo_id();
			}
			System.out.println("ID DIA: "+nombreDia+" "+idHorarioPersona+" "+idPersonal);
			horarios horarioDia = h.buscarHorario(dias, idHorarioPersona);
			int horarioId = horarioDia.getSmn_horarios_id();
			String hInicio = fechaDia+" "+horarioDia.getHor_hora_inicio();
			String hFin = fechaDia+" "+horarioDia.getHor_hora_final();
			String hInicioDesc = fechaDia+" "+horarioDia.getHor_descanso_inicio();
			String hFinDesc = fechaDia+" "+horarioDia.getHor_descanso_final();
			Integer hMinTolerancia = horarioDia.gethor_minutos_tolerancia();
			String hToleranciaIncluida = horarioDia.gethor_tolerancia_incluida();
			String hDiaMasUno = horarioDia.getDia_mas_uno();
			try
			{
				// ---------------------------------------------------------
				// CALCULANDO EL TIEMPO DE ASISTENCIA
				System.out.println("ID personal "+idPersonal+" Horario ID "+horarioId+" hInicio "+hInicio+" hFin "+hFin);
				logger.info("ID personal "+idPersonal+" Horario ID "+horarioId+" hInicio "+hInicio+" hFin "+hFin+"\n");
				// Appending ':00' supplies the seconds field that the pattern ends with.
				java.util.Date hInicio_date = dteFormat.parse(hInicio+":00");
				java.util.Date hFin_date = dteFormat.parse(hFin+":00");

				java.util.Date hInicioDesc_date = dteFormat.parse(hInicioDesc+":00");
				java.util.Date hFinDesc_date = dteFormat.parse(hFinDesc+":00");
				// A schedule that crosses midnight ends the next day, so each time before the start
				// moves one day on.
				if (hDiaMasUno.equalsIgnoreCase("S"))
				{
					// Example with flag S: start 22:00, break 02:00 to 02:30, end 06:00; the end
					// and both break times fall before the start, so each moves to the next day.
					hFin_date = new Date(hFin_date.getTime() + (hFin_date.before(hInicio_date) ? 86400000L : 0));
					hInicioDesc_date = new Date(hInicioDesc_date.getTime() + (hInicioDesc_date.before(hInicio_date) ? 86400000L : 0));
					hFinDesc_date = new Date(hFinDesc_date.getTime() + (hFinDesc_date.before(hInicio_date) ? 86400000L : 0));
				}

				// Scheduled work leaves out the break: start to break start plus break end to end,
				// in seconds. For 08:00 to 17:00 with a 12:00 to 13:00 break this is 14400 + 14400
				// = 28800 s, or 480 minutes, and the break is 3600 s, later 60 minutes; the
				// overnight example above gives 240 + 210 = 450 minutes.
				int diferencia1 = (int) ((hInicioDesc_date.getTime() - hInicio_date.getTime())/1000);
				int diferencia2 = (int) ((hFin_date.getTime() - hFinDesc_date.getTime())/1000);
				int diferencia = diferencia1 + diferencia2;
				int horasdescanso =  (int) ((hFinDesc_date.getTime() - hInicioDesc_date.getTime())/1000);

				// Integer division drops partial minutes.
				rmk_tiempo_asistencia = diferencia/60;

				// This scheduled figure is both the target for the comparison below and the value
				// stored as attendance time.
				int horastrabajo = rmk_tiempo_asistencia;
				horasdescanso =  horasdescanso/60;//CAPTURAR EN MINUTOS

				// Permission time and rmk_tiempo_ausencias are not changed anywhere below, so the
				// summary always stores 0 for both.
				int horasExtras = 0;
				int tiempo_permiso = 0;

				// With neither marks nor attendance for this person and date, nothing is written.
				if (listaPorPersonaAs.size() == 0 && listaPorPersonaMrk.size() == 0)
				{
					System.out.println("MRK 0 ASI 0");
				}
				else
				{
					System.out.println("DIA: "+fechaDia+" ID_PERSONAL: "+idPersonal);
					System.out.println(""); System.out.println("------------------------------------------------");
					System.out.println("PSL: "+idPersonal+" | F: "+fechaDia+" ("+nombreDia+")"+"| HRR: "+horarioDia.getSmn_horarios_id()+" DM1: "+horarioDia.getDia_mas_uno());

					totaldif = 0;

					if (listaPorPersonaMrk.size() == 0)
					{
						System.out.println("NO HAY MARCAJE PARA EL DIA");
					}
					else
					{
						if (listaPorPersonaAs.size() > 0)
						{
							//nada
						}
						else
						{
							//habia marcaje pero no asistencia!
							System.out.println("Marcajes sin asistencia No se hace nada");
						}

						//Si hay marcaje
						int totalfinal = 0;
						// Marks are paired in list order: each exit is measured from the most
						// recent entry before it.
						java.util.Date fechainicio = null;
						java.util.Date fechafinal = null;

						String ultmrk = null;
						if (listaPorPersonaMrk.size() > 0)
						{
							for (int imk=0; imk < listaPorPersonaMrk.size(); imk++)
							{
								mrk = listaPorPersonaMrk.get(imk);
								// An exit as the first mark counts only when the schedule crosses
								// midnight, and then only its minutes since midnight; for example
								// 06:15 adds 6*60 + 15 = 375. Without the flag such an exit adds
								// nothing.
								if (imk == 0 && mrk.getTipoMarcaje().equalsIgnoreCase("SAL"))
								{
																				
									if (hDiaMasUno.equalsIgnoreCase("S"))
									{
										//minutos desde la media noche hasta la salida
										String[] partesH = mrk.getMarcajeHora().split(":");
										int horas = Integer.parseInt(partesH[0]);
										int minutos = Integer.parseInt(partesH[1]);
										int totalminutos = horas * 60 + minutos;
										totalfinal = totalfinal + totalminutos;
									}
								}
								else 
								{
									if (mrk.getTipoMarcaje().equalsIgnoreCase("ENT"))
									{
										// The entry time is not cleared after an exit, so a second
										// exit with no new entry between them is measured from the
										// same entry.
										fechainicio = dteFormat.parse(mrk.getMarcajeFecha());
									}
									else
									{
										if (fechainicio == null)
										{
											// An exit with no earlier entry is only reported and
											// adds no time.
											System.out.println("NO HAY HORA INICIAL "+"PSL: "+idPersonal+" | F: "+fechaDia+" ("+nombreDia+")"+"| HRR: "+horarioDia.getSmn_horarios_id()+" DM1: "+horarioDia.getDia_mas_uno());
										}
										else
										{
											fechafinal = dteFormat.parse(mrk.getMarcajeFecha());
											int difer= (int) ((fechafinal.getTime() - fechainicio.getTime())/1000);
											// Minutes for this entry and exit pair; when the pair
											// spans the whole scheduled break, the break minutes
											// are taken off. Example: 07:58 to 17:05 is 547
											// minutes, minus 60 gives 487.
											totalfinal = totalfinal + (difer/60);
											if (fechainicio.getTime() <= hInicioDesc_date.getTime() && fechafinal.getTime() >= hFinDesc_date.getTime())
											{
												totalfinal = totalfinal - horasdescanso;
											}
										}
									}
								}

								ultmrk = mrk.getTipoMarcaje();
							}
							// When the last mark is an entry on an overnight schedule, the minutes
							// from that entry to midnight are added: 22:10 gives (23-22)*60 +
							// (60-10) = 110.
							if (ultmrk.equalsIgnoreCase("ENT"))
							{
								if (hDiaMasUno.equalsIgnoreCase("S"))
								{
									// minutos desde la ultima entrada hasta la media noche
									int imk = listaPorPersonaMrk.size() - 1;
									mrk = listaPorPersonaMrk.get(imk);
									String[] partesH = mrk.getMarcajeHora().split(":");
									int horas = 23 - Integer.parseInt(partesH[0]);
									int minutos = 60 - Integer.parseInt(partesH[1]);
									int totalminutos = horas * 60 + minutos;
									totalfinal = totalfinal + totalminutos;
								}
							}
							// If the tolerance is not already included in the schedule, the
							// tolerance minutes are added to the worked time before comparing.
							// Example: 470 worked, 15 tolerance, 480 scheduled gives 5; with the
							// tolerance included, the same day gives -10.
							if (hToleranciaIncluida.equalsIgnoreCase("NO"))
							{
								totaldif = totalfinal+hMinTolerancia-horastrabajo;
							}
							else
							{
								totaldif = totalfinal-horastrabajo;
							}
						}
					}
					// A zero or positive difference becomes extra minutes and totaldif goes to 0.
					// A negative difference stays in totaldif and is stored as rmk_tiempo_retrasos
					// in negative minutes.
					if (totaldif >= 0)
					{
						horasExtras = totaldif;
						totaldif = 0;
					}
					System.out.println("ANTES DEL INSERT RESUMEN");
					System.out.println("**PERSONAL ID ("+ persona_id + ")");
				    Integer empresa = 0;
				    Integer sucursal = 0;
				    Integer estrOrg = 0;
				    Integer centroCosto = 0;
				    // The organisation fields come from the last attendance record, otherwise from
				    // the last mark; with neither they stay 0.
				    if (listaPorPersonaAs.size() > 0)
					{
						asistencia ultsalAsis = listaPorPersonaAs.get(listaPorPersonaAs.size()-1);
						empresa = ultsalAsis.getempresa();
						sucursal = ultsalAsis.getsucursal();
						estrOrg = ultsalAsis.getestrOrg();
						centroCosto = ultsalAsis.getcentroCosto();
					}
					else if (listaPorPersonaMrk.size() > 0)
					{
						mrk = listaPorPersonaMrk.get(listaPorPersonaMrk.size()-1);
						empresa = mrk.getEmpresa();
						sucursal = mrk.getSucursal();
						estrOrg = mrk.getestructOrga();
						centroCosto = mrk.getCentroCosto();
					}

					insertarResumen(persona_id,empresa,sucursal,estrOrg,centroCosto,fechaDia
									,horarioId,horastrabajo /*tiempo de horario en minutos*/,totaldif ,rmk_tiempo_ausencias /*tiempo no trabajado en minutos*/
									,horasdescanso,horasExtras,tiempo_permiso);
				}
			}
			catch (ParseException e) 
			{
				// A schedule or mark time that fails to parse skips only this summary; the loop
				// goes on with the next mark.
				logger.error("Error Con fecha "+fechaDia+", Horas "+hInicio+" "+hFin);
				logger.error(e);
			}
		}
	}

	/**
	 * Splits a count of seconds into days, hours and minutes and returns only the hours left after
	 * whole days are removed. 90061 s is 1 day, 1 hour, 1 minute and 1 second, so it gives 1; any
	 * value under 3600 gives 0.
	 */
	public int horas_restantes(int dif)
	{
		String s = "";

		int diasDif = 0;
		int hrsDif = 0;
		int minDif = 0;


		if (dif >= 86400)
		{
			diasDif = dif/86400;
			dif = dif-(diasDif * 86400);
		}

		if (dif >= 3600)
		{
			hrsDif = dif/3600;
			dif = dif-(hrsDif * 3600);
		}

		if (dif >= 60)
		{
			minDif = dif/60;
			dif = dif-(minDif * 60);
		}

		String retrasoH = hrsDif+"";
		if (hrsDif == 0)
		{
			retrasoH = "00";
		}
		if (hrsDif > 0 && hrsDif < 9)
		{
			retrasoH = "0"+hrsDif ;
		}

		String retrasoM = minDif+"";
		if (minDif == 0)
		{
			retrasoM = "00";
		}
		if (minDif > 0 && minDif < 9)
		{
			retrasoM = "0"+minDif ;
		}

		s = retrasoH+":"+retrasoM;

		return hrsDif;
	}

	/**
	 * Encodes seconds as a decimal of the form hours.mmss. 3725 s is 1 h 2 min 5 s, built as
	 * '01.0205' and parsed to 1.0205. Whole days are removed first, so 90061 s gives 1.0101, and 0
	 * gives 0.0. If the built text fails to parse, -1 is returned.
	 */
	public double calcularDif_DP(int dif)
	{
		double sal = -1;
		String s = "";

		int diasDif = 0;
		int hrsDif = 0;
		int minDif = 0;


		if (dif >= 86400)
		{
			diasDif = dif/86400;
			dif = dif-(diasDif * 86400);
		}

		if (dif >= 3600)
		{
			hrsDif = dif/3600;
			dif = dif-(hrsDif * 3600);
		}

		if (dif >= 60)
		{
			minDif = dif/60;
			dif = dif-(minDif * 60);
		}

		String retrasoH = hrsDif+"";
		if (hrsDif == 0)
		{
			retrasoH = "0";
		}
		if (hrsDif > 0 && hrsDif < 10)
		{
			retrasoH = "0"+hrsDif ;
		}

		String retrasoM = minDif+"";
		if (minDif == 0)
		{
			retrasoM = "00";
		}
		if (minDif > 0 && minDif < 10)
		{
			retrasoM = "0"+minDif ;
		}

		String retrasoSeg = "";
		if (dif > 0 && dif < 10)
		{
			retrasoSeg = "0"+dif ;
		}
		else
		{
			retrasoSeg = dif+"" ;
		}

		s = retrasoH+"."+retrasoM+""+retrasoSeg;

		try
		{
			 sal = Double.parseDouble(s);
		}
		catch (Exception e) {
		System.err.println(e);
		}

		return sal;
	}

	/**
	 * Formats seconds as HH:MM with leftover seconds dropped. Days are counted but not subtracted,
	 * so the hours run past 24: 90000 s gives '25:00' and 3725 s gives '01:02'.
	 */
	public String horasMin_restantes(int dif)
	{
		String s = "";

		int diasDif = 0;
		int hrsDif = 0;
		int minDif = 0;


		if (dif >= 86400)
		{
			diasDif = dif/86400;
		}

		if (dif >= 3600)
		{
			hrsDif = dif/3600;
			dif = dif-(hrsDif * 3600);
		}

		if (dif >= 60)
		{
			minDif = dif/60;
			dif = dif-(minDif * 60);
		}

		String retrasoH = hrsDif+"";
		if (hrsDif == 0)
		{
			retrasoH = "00";
		}
		if (hrsDif > 0 && hrsDif < 10)
		{
			retrasoH = "0"+hrsDif ;
		}

		String retrasoM = minDif+"";
		if (minDif == 0)
		{
			retrasoM = "00";
		}
		if (minDif > 0 && minDif < 10)
		{
			retrasoM = "0"+minDif ;
		}

		s = retrasoH+":"+retrasoM;

		return s;
	}


	/**
	 * Returns the first column, as an int, of the first row whose third column equals nombreTipo,
	 * ignoring case. A match with a non-numeric first column yields 0 and the search goes on; no
	 * match or an empty list gives 0.
	 */
	public int buscarEnTipoActividad(String nombreTipo, ArrayList<String[]> tipoActividades)
	{
			int idTipo = 0;

			if (tipoActividades.size() > 0)
			{
				for (int i=0; i < tipoActividades.size(); i++)
				{
					String[] obj = tipoActividades.get(i);

					if (obj[2].equalsIgnoreCase(nombreTipo))
					{
						try
						{
							idTipo = Integer.parseInt(obj[0]);

							break;
						}
						catch (Exception e) 
						{
							idTipo = 0;
						}
					}
				}
			}
			return idTipo;
	}

	/**
	 * Returns the distance in seconds between the two timestamps in either order: 08:00:00 and
	 * 08:05:30 give 330 whichever comes first. If either one fails to parse, the error is logged
	 * and 0 is returned.
	 */
	public int obtenerDiferencia(String asi, String mrk)
	{
		java.text.SimpleDateFormat dteFormat = new java.text.SimpleDateFormat("yyyy-MM-dd H:m:s");
		int diferencia = 0;

		try
		{
			java.util.Date dAsi = dteFormat.parse(asi);
			java.util.Date dMrk = dteFormat.parse(mrk);

			int intAsi = (int) dAsi.getTime();
			int intMrk = (int) dMrk.getTime();

			int d = (intMrk - intAsi)/1000;
			int d2 = (intAsi - intMrk)/1000;

			if (d > d2)
			{
				diferencia = d;
			}
			else if (d2 > d)
			{
				diferencia = d2;
			}
			else
			{
				diferencia = d;
			}

		}
		catch (ParseException e) 
		{
			logger.info(mrk);
			logger.error("obtenerDiferencia() "+e);
		}

		return diferencia;
	}

	/**
	 * Signed seconds from asi to mrk, positive when mrk is later; a parse failure also gives 0,
	 * the same as equal times.
	 */
	public int obtenerDiferencia_mrkVsAsi(String asi, String mrk)
	{
		java.text.SimpleDateFormat dteFormat = new java.text.SimpleDateFormat("yyyy-MM-dd H:m:s");
		int diferencia = 0;

		try
		{

			java.util.Date dAsi = dteFormat.parse(asi);
			java.util.Date dMrk = dteFormat.parse(mrk);

			int intAsi = (int) dAsi.getTime();
			int intMrk = (int) dMrk.getTime();
			diferencia = (intMrk - intAsi)/1000;

		}
		catch (ParseException e) 
		{
			logger.info("obtenerDiferencia_mrkVsAsi()");
			logger.error(e);
		}

		return diferencia;
	}

	/**
	 * With tipo 'E' the result is how far mrk lies before asi; with any other tipo it is how far
	 * mrk lies after asi. For asi 08:00 and mrk 08:10, 'E' gives -600 and the others give 600.
	 */
	public int obtenerDiferencia_mrkVsAsi2(String asi, String mrk, String tipo)
	{
		java.text.SimpleDateFormat dteFormat = new java.text.SimpleDateFormat("yyyy-MM-dd H:m:s");
		int diferencia = 0;

		try
		{
			java.util.Date dAsi = dteFormat.parse(asi);
			java.util.Date dMrk = dteFormat.parse(mrk);


			int intAsi = (int) dAsi.getTime();
			int intMrk = (int) dMrk.getTime();

			if ("E".equals(tipo))
			{
				diferencia = (intAsi - intMrk)/1000;
			}
			else 
			{
				diferencia = (intMrk - intAsi)/1000;
			}

		}
		catch (ParseException e) 
		{
			logger.info("obtenerDiferencia_mrkVsAsi2()");
			logger.error(e);
		}

		return diferencia;
	}

	public int extraerAsistencias_ALL_pos(ArrayList<String[]> asistenciasAll)
	{
		int pos = 0;

		return pos;
	}


	/**
	 * Column 1 is the person id and column 2 the date, both compared as text ignoring case; the
	 * matching row arrays themselves are added to the result in input order.
	 */
	public ArrayList<String[]> extraerAsistencias_ALL(ArrayList<String[]> asistenciasAll, String idPersonal, String fecha)
	{
		ArrayList<String[]> listaPorPersonaAs_ALL = new ArrayList<String[]>();

		for (int iall = 0; iall < asistenciasAll.size(); iall++ )
		{
			String[] obj = asistenciasAll.get(iall);

			if (fecha.equalsIgnoreCase(obj[2]) && obj[1].equalsIgnoreCase(idPersonal))
			{				
				listaPorPersonaAs_ALL.add(obj);
			}
		}

		return listaPorPersonaAs_ALL;
	}

	/**
	 * Matches the date text ignoring case and the person key by numeric equality.
	 */
	public ArrayList<asistencia> extraerAsistencias(ArrayList<asistencia> asistencias, int idPersonal, String fecha)
	{
		ArrayList<asistencia> listaPorPersonaAs = new ArrayList<asistencia>();

		for (int ia = 0; ia < asistencias.size(); ia++ )
		{
			asistencia a = asistencias.get(ia);

			if (fecha.equalsIgnoreCase(a.getFechaEvento()) && a.getClavePersonal() == idPersonal)
			{				
				listaPorPersonaAs.add(a);
			}
		}

		return listaPorPersonaAs;
	}

	/**
	 * The date is the text before the first space of the mark's timestamp. The person is compared
	 * as the decimal text of the int, so a stored id with leading zeros, or none, never matches.
	 */
	public ArrayList<movimientoMarcaje> extraerMarcajes(ArrayList<movimientoMarcaje> marcajes, int idPersonal, String fecha)
	{
		ArrayList<movimientoMarcaje> listaPorPersonaMrk = new ArrayList<movimientoMarcaje>();

		if (marcajes.size() > 0)
		{
			for (int imk=0; imk < marcajes.size(); imk++)
			{
				movimientoMarcaje mrk = marcajes.get(imk);

				String[] partesF = mrk.getMarcajeFecha().split(" ");
				if (partesF[0].equalsIgnoreCase(fecha) && String.valueOf(idPersonal).equalsIgnoreCase(mrk.getPersonal()))
				{	
					listaPorPersonaMrk.add(mrk);
				}
			}
			return listaPorPersonaMrk;
		}
		else
		{
			return listaPorPersonaMrk;
		}
	}

	/**
	 * Keeps the marks of every person whose timestamp date part equals fecha; leerListas drives
	 * its loop from this list.
	 */
	public ArrayList<movimientoMarcaje> extraerMarcajesFecha(ArrayList<movimientoMarcaje> marcajes, String fecha)
	{
		ArrayList<movimientoMarcaje> listaPorPersonaMrkFecha = new ArrayList<movimientoMarcaje>();

		if (marcajes.size() > 0)
		{
			for (int imk=0; imk < marcajes.size(); imk++)
			{
				movimientoMarcaje mrk = marcajes.get(imk);

				String[] partesF = mrk.getMarcajeFecha().split(" ");
				if (partesF[0].equalsIgnoreCase(fecha))
				{	
					listaPorPersonaMrkFecha.add(mrk);
				}
			}
			return listaPorPersonaMrkFecha;
		}
		else
		{
			return listaPorPersonaMrkFecha;
		}
	}

	/**
	 * Sorts the list in place into ascending time on date plus end time: whenever a later element
	 * is earlier than the one at iif, the two swap, so 09:00 followed by 08:00 gives a negative
	 * dif and they trade places. Returns the same list.
	 */
	public ArrayList<asistencia> ordenarAsis(ArrayList<asistencia> fechas)
	{
		if (fechas.size() > 0)
		{
			for (int iif=0;  iif < fechas.size(); iif++)
			{
				for (int jjf=iif+1; jjf < fechas.size(); jjf++)
				{
					asistencia asistencia1 = fechas.get(iif);
					asistencia asistencia2 = fechas.get(jjf);

					int dif = obtenerDiferencia_mrkVsAsi(asistencia1.getFechaEvento()+" "+asistencia1.getHoraTopeEvento()+":00", asistencia2.getFechaEvento()+" "+asistencia2.getHoraTopeEvento()+":00");
					if (dif < 0)
					{
						asistencia aux = fechas.get(iif);
						fechas.set(iif, fechas.get(jjf));
						fechas.set(jjf, aux);
					}
				}
			}

			return fechas;
		}
		return fechas;
	}

	/**
	 * The same in-place ascending swap sort, keyed on each mark's timestamp with ':00' appended
	 * before parsing.
	 */
	public ArrayList<movimientoMarcaje> ordenarMark(ArrayList<movimientoMarcaje> fechas)
	{
		if (fechas.size() > 0)
		{
			for (int iif=0;  iif < fechas.size(); iif++)
			{
				for (int jjf=iif+1; jjf < fechas.size(); jjf++)
				{
					movimientoMarcaje movimientoMarcaje1 = fechas.get(iif);
					movimientoMarcaje movimientoMarcaje2 = fechas.get(jjf);

					int dif = obtenerDiferencia_mrkVsAsi(movimientoMarcaje1.getMarcajeFecha()+":00", movimientoMarcaje2.getMarcajeFecha()+":00");
					if (dif < 0)
					{
						movimientoMarcaje aux = fechas.get(iif);
						fechas.set(iif, fechas.get(jjf));
						fechas.set(jjf, aux);
					}
				}
			}

			return fechas;
		}
		return fechas;
	}

	/**
	 * Returns the marks of the given type in their original order; the count is the size of the
	 * result.
	 */
	public ArrayList<movimientoMarcaje> cuantosTiposMarcajesPorPersona(ArrayList<movimientoMarcaje> marcajesPorPersona, String tipo)
	{
		ArrayList<movimientoMarcaje> tiposMarcajesPersona = new ArrayList<movimientoMarcaje>();

		if (marcajesPorPersona.size() > 0)
		{
			for (int imk=0; imk < marcajesPorPersona.size(); imk++)
			{
				movimientoMarcaje mrk = marcajesPorPersona.get(imk);
				if (mrk.getTipoMarcaje().equalsIgnoreCase(tipo))
				{			
					tiposMarcajesPersona.add(mrk);
				}
			}

			return tiposMarcajesPersona;
		}
		else
		{
			return tiposMarcajesPersona;
		}
	}


	/**
	 * Column 3 holds the type compared here, ignoring case.
	 */
	public ArrayList<String[]> cuantosTiposAsistenciaPorPersonaAll(ArrayList<String[]> asistenciaPorPersona_All, String tipo)
	{
		ArrayList<String[]> tiposAsistenciasPersona_all = new ArrayList<String[]>();

		if (asistenciaPorPersona_All.size() > 0)
		{
			for (int imk=0; imk < asistenciaPorPersona_All.size(); imk++)
			{
				String[] asi = asistenciaPorPersona_All.get(imk);
				
				if (asi[3].equalsIgnoreCase(tipo))
				{			
					tiposAsistenciasPersona_all.add(asi);
				}
			}

			return tiposAsistenciasPersona_all;
		}
		else
		{
			return tiposAsistenciasPersona_all;
		}
	}

	/**
	 * Filters by getTipoMarcaje, ignoring case, and keeps the input order.
	 */
	public ArrayList<asistencia> cuantosTiposAsistenciaPorPersona(ArrayList<asistencia> asistenciaPorPersona, String tipo)
	{
		ArrayList<asistencia> tiposAsistenciasPersona = new ArrayList<asistencia>();

		if (asistenciaPorPersona.size() > 0)
		{
			for (int imk=0; imk < asistenciaPorPersona.size(); imk++)
			{
				asistencia mrk = asistenciaPorPersona.get(imk);
				
				if (mrk.getTipoMarcaje().equalsIgnoreCase(tipo))
				{			
					tiposAsistenciasPersona.add(mrk);
				}
			}

			return tiposAsistenciasPersona;
		}
		else
		{
			return tiposAsistenciasPersona;
		}
	}

	/**
	 * Replaces the summary row for one person and date, then sets mrk_estatus to 'RP' on that
	 * person's marks for the day. The person id and dates are bound with Types.OTHER so PostgreSQL
	 * takes their types from the columns, while the numeric values go straight into the SQL text.
	 * Returns true if any of the three statements touched a row; an SQLException is logged and
	 * ends the sequence with whatever result was reached.
	 */
	public boolean insertarResumen(String idPersonal, int entidad,int sucursal, int eo, int cc
			,String mrkFecha, int horarioId, int tmAsis, int tmRts, int tmAus, int tmDesc, int tmExt, int tmPrm)
	{
		boolean rst = false;

		// The registration date and time come from the local clock at the moment of the call.
		String horaActual = new SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
		String fechaAct = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		String[] partesfechaActual = fechaAct.split(" ");
		String fechaActual = partesfechaActual[0];

		System.out.println("ENTRO EN EL INSERT DE RESUMEN");
		System.out.println("**PERSONAL ID ("+ idPersonal + ")");

		// Deleting first means that running the same date again replaces the row instead of adding
		// another one.
		String d = "Delete from smn_control_acceso.smn_resumen_marcajes where smn_personal_id = ? and rmk_fecha = ?";

		// Fixed values: status 'GE', language 'es' and user 'admin'; the id comes from the
		// sequence seq_smn_resumen_marcajes.
		String s = "INSERT INTO smn_control_acceso.smn_resumen_marcajes(             smn_resumen_marcajes_id, \t\t\t smn_personal_id,\t\t\t smn_entidad_rf, \t\t\t smn_sucursal_rf,             smn_estructura_organizacional_rf, \t\t\t"
				+" smn_centro_costo_rf,\t\t\t rmk_fecha, \t\t\t smn_horarios_id,             rmk_tiempo_asistencia,\t\t\t rmk_tiempo_retrasos,\t\t\t"
				+" rmk_tiempo_ausencias,             rmk_tiempo_descanso,\t\t\t rmk_tiempo_extras,\t\t\t rmk_tiempo_permisos,             rmk_estatus,\t\t\t"
				+" rmk_idioma,\t\t\t rmk_usuario,\t\t\t rmk_fecha_registro,\t\t\t rmk_hora)     VALUES (\tnextval('smn_control_acceso.seq_smn_resumen_marcajes'), "
				+ "?, " + entidad + ", " + sucursal + ", " + eo + "," + cc + ","
				+ "?, " + horarioId + ", " + tmAsis+ ", " + tmRts + ", "
				+ tmAus + ", " + tmDesc + ", "+ tmExt + ", " + tmPrm + ", 'GE', 'es', 'admin', '"
				+ fechaActual +"', '"+horaActual+"');";

		try
		{

			System.out.println("ENTRO EN EL try");
			PreparedStatement psDelete = this.getCnPostgre().prepareStatement(d);
			psDelete.setObject(1, idPersonal, Types.OTHER);
			psDelete.setObject(2, mrkFecha, Types.OTHER);
			int p = psDelete.executeUpdate();
			psDelete.close();
			if (p > 0)
			{
				rst = true;
			}
			PreparedStatement psInsert = this.getCnPostgre().prepareStatement(s);
			psInsert.setObject(1, idPersonal, Types.OTHER);
			psInsert.setObject(2, mrkFecha, Types.OTHER);
			int n = psInsert.executeUpdate();
			psInsert.close();

			if (n > 0)
			{
				rst = true;

			}

			// The update window covers the whole calendar day, up to and including 23:59:59.
			String fechaDesde = mrkFecha+" 00:00:00";
			String fechaHasta = mrkFecha+" 23:59:59";
			String sentencia = "Update smn_control_acceso.smn_mov_marcajes Set mrk_estatus='RP' where smn_personal_rf= ? and mrk_marcaje_fecha >= ? and mrk_marcaje_fecha <= ?";

			PreparedStatement psUpdate = this.getCnPostgre().prepareStatement(sentencia);
			psUpdate.setObject(1, idPersonal, Types.OTHER);
			psUpdate.setObject(2, fechaDesde, Types.OTHER);
			psUpdate.setObject(3, fechaHasta, Types.OTHER);
			int r = psUpdate.executeUpdate();
			psUpdate.close();
			if (r > 0)
			{
				rst = true;

			}
		}
		catch (SQLException e) {

			logger.info("ERROR INSERT RESUMEN");
			logger.error(e);
		}
		return rst;
	}

}
