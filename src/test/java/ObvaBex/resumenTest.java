/*
 * Calls resumen's helpers directly on in-memory strings and lists, without a database and without
 * setCnPostgre, and fixes their results: time differences in seconds, duration formats, lookup in
 * a list of type rows, filters by person, date and type, and sorting. resumenBDTest covers the
 * database path.
 */
package ObvaBex;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The public helpers of resumen, called as a caller would, without a database.
 */
public class resumenTest 
{

	resumen r = new resumen();

	/**
	 * Sets every weekday id and organization value to 1. personal is passed as text, so "005" can
	 * be tested against key 5.
	 */
	static movimientoMarcaje marca(String personal, String tipo, String fecha, String hora)
	{
		return new movimientoMarcaje(personal, tipo, fecha+" "+hora+":00", hora, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);
	}

	static asistencia asis(int persona, String fecha, String hora, String tipo)
	{
		return new asistencia(persona, fecha, hora, tipo, 1, 1, 1, 1);
	}

	@Test
	public void diferenciasDeTiempo()
	{
		// The expected difference is in seconds and ignores order: one hour is 3600 either way
		// round, and an unparsable date gives 0.
		assertEquals(3600, r.obtenerDiferencia("2026-01-05 08:00:00", "2026-01-05 09:00:00"));
		assertEquals(3600, r.obtenerDiferencia("2026-01-05 09:00:00", "2026-01-05 08:00:00"));
		assertEquals(0, r.obtenerDiferencia("no es fecha", "2026-01-05 08:00:00"));
		// The expected result is the second time minus the first, keeping the sign: 07:58:30 -
		// 08:00:00 = -90. A date with no time gives 0.
		assertEquals(-90, r.obtenerDiferencia_mrkVsAsi("2026-01-05 08:00:00", "2026-01-05 07:58:30"));
		assertEquals(0, r.obtenerDiferencia_mrkVsAsi("2026-01-05", "2026-01-05 07:58:30"));
		// "E" is expected to give 90 and "S" -90 for the same pair of times.
		assertEquals(90, r.obtenerDiferencia_mrkVsAsi2("2026-01-05 08:00:00", "2026-01-05 07:58:30", "E"));
		assertEquals(-90, r.obtenerDiferencia_mrkVsAsi2("2026-01-05 08:00:00", "2026-01-05 07:58:30", "S"));
	}

	@Test
	public void formatoDeDuraciones()
	{
		// 90061 s is 25 h 1 min 1 s, and 1 hour is expected, the hours left after whole days.
		assertEquals(1, r.horas_restantes(90061));
		// 3725 s is 1 h 2 min 5 s, expected exactly as 1.0205: hours, then minutes and seconds as
		// two-digit decimals. A negative input gives -1.
		assertEquals(1.0205, r.calcularDif_DP(3725), 0);
		assertEquals(-1, r.calcularDif_DP(-5), 0);
		// Unlike horas_restantes, hours are expected not to wrap at 24: 90000 s gives "25:00", and
		// 3660 s gives "01:01" with two digits each.
		assertEquals("25:00", r.horasMin_restantes(90000));
		assertEquals("01:01", r.horasMin_restantes(3660));
	}

	@Test
	public void buscarTipoActividad()
	{
		// Each row holds an id at index 0 and a name at index 2. The "x" row also matches
		// "vacaciones" ignoring case, yet 7 is expected; a name with no match gives 0.
		ArrayList<String[]> tipos = new ArrayList<String[]>(Arrays.asList(
				new String[] {"x", "", "Vacaciones"}, new String[] {"7", "", "VACACIONES"}, new String[] {"3", "", "Reposo"}));
		assertEquals(7, r.buscarEnTipoActividad("vacaciones", tipos));
		assertEquals(0, r.buscarEnTipoActividad("Permiso", tipos));
	}

	@Test
	public void filtros()
	{
		ArrayList<movimientoMarcaje> marcas = new ArrayList<movimientoMarcaje>(Arrays.asList(
				marca("5", "ENT", "2026-01-05", "08:00"), marca("005", "SAL", "2026-01-05", "12:00"),
				marca("5", "SAL", "2026-01-05", "17:00"), marca("5", "ENT", "2026-01-06", "08:00")));
		// Keeps the marks whose personal is exactly "5" on that date, which drops "005" and the
		// next-day mark.
		ArrayList<movimientoMarcaje> deCinco = r.extraerMarcajes(marcas, 5, "2026-01-05");
		assertEquals(Arrays.asList(marcas.get(0), marcas.get(2)), deCinco);
		// Filters by date alone, for any person. The type filter ignores case, so "sal" matches
		// "SAL".
		assertEquals(marcas.subList(0, 3), r.extraerMarcajesFecha(marcas, "2026-01-05"));
		assertEquals(Arrays.asList(marcas.get(2)), r.cuantosTiposMarcajesPorPersona(deCinco, "sal"));

		ArrayList<asistencia> asistencias = new ArrayList<asistencia>(Arrays.asList(
				asis(5, "2026-01-05", "08:00", "ENT"), asis(6, "2026-01-05", "08:00", "ENT"), asis(5, "2026-01-06", "17:00", "SAL")));
		// Matches on the int key and the date. The type filter after it spans every person and
		// ignores case, so "Sal" matches "SAL".
		assertEquals(asistencias.subList(0, 1), r.extraerAsistencias(asistencias, 5, "2026-01-05"));
		assertEquals(asistencias.subList(2, 3), r.cuantosTiposAsistenciaPorPersona(asistencias, "Sal"));

		// Rows read id, person, date, type. The filters use indexes 1 to 3.
		String[] a = {"1", "5", "2026-01-05", "ENT"};
		String[] b = {"2", "5", "2026-01-06", "SAL"};
		String[] c = {"3", "6", "2026-01-05", "SAL"};
		ArrayList<String[]> todas = new ArrayList<String[]>(Arrays.asList(a, b, c));
		assertEquals(Arrays.<String[]>asList(a), r.extraerAsistencias_ALL(todas, "5", "2026-01-05"));
		assertEquals(Arrays.asList(b, c), r.cuantosTiposAsistenciaPorPersonaAll(todas, "sal"));
	}

	@Test
	public void ordenar()
	{
		movimientoMarcaje m1 = marca("5", "ENT", "2026-01-05", "08:00");
		movimientoMarcaje m2 = marca("5", "SAL", "2026-01-05", "12:00");
		movimientoMarcaje m3 = marca("5", "ENT", "2026-01-06", "07:00");
		// Marks are expected in full timestamp order, so the later date sorts last even with an
		// earlier hour.
		assertEquals(Arrays.asList(m1, m2, m3), r.ordenarMark(new ArrayList<movimientoMarcaje>(Arrays.asList(m3, m2, m1))));

		asistencia a1 = asis(5, "2026-01-05", "08:00", "ENT");
		asistencia a2 = asis(5, "2026-01-05", "17:00", "SAL");
		asistencia a3 = asis(5, "2026-01-06", "08:00", "ENT");
		// Attendance records are expected sorted by date, then by time within a date.
		assertEquals(Arrays.asList(a1, a2, a3), r.ordenarAsis(new ArrayList<asistencia>(Arrays.asList(a2, a3, a1))));
	}

}
