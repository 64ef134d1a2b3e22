/*
 * Runs resumen.leerListas against a real database and checks the rows it leaves in the summary
 * table. Before each test, both tables are emptied and the connection is handed to this test's own
 * resumen, because JUnit 4 creates a new instance per test; after each test, the connection is
 * closed. Each test builds marks with marca, feeds them through leer with the shared schedules and
 * "lunes", and reads a person's rows back through filas.
 */
package ObvaBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The daily summary on the PostgreSQL whose JDBC URL is in RESUMEN_DB_URL (run through ./pg.sh).
 * Every case is on Monday 2026-12-14. A row reads entidad, sucursal, estructura, centro de costo,
 * horario, asistencia, retrasos, descanso, extras.
 */
public class resumenBDTest 
{

	static final String FECHA = "2026-12-14";
	// 1 and 2 differ only in the tolerance rule; 3 crosses midnight.
	static final ArrayList<horarios> DIAS = new ArrayList<horarios>(Arrays.asList(
			new horarios(1, "08:00", "17:00", "12:00", "13:00", 10, "SI", "N"),
			new horarios(2, "08:00", "17:00", "12:00", "13:00", 10, "NO", "N"),
			new horarios(3, "22:00", "06:30", "02:00", "02:30", 0, "SI", "S")));

	Connection cn;
	resumen r = new resumen();

	@Before
	public void abrir() throws Exception
	{
		cn = DriverManager.getConnection(System.getenv("RESUMEN_DB_URL"));
		// Both deletes go in one string separated by a semicolon, which PostgreSQL's driver
		// accepts. Each test assumes it starts with both tables empty.
		cn.createStatement().executeUpdate("delete from smn_control_acceso.smn_resumen_marcajes; delete from smn_control_acceso.smn_mov_marcajes");
		r.setCnPostgre(cn);
	}

	@After
	public void cerrar() throws Exception
	{
		cn.close();
	}

	/**
	 * Sets only the Monday id to horario and leaves the other weekday ids at 0. org fills all four
	 * organization fields, so org 9 gives 9,9,9,9.
	 */
	static movimientoMarcaje marca(int persona, String tipo, String hora, int horario, int org)
	{
		return new movimientoMarcaje(String.valueOf(persona), tipo, FECHA+" "+hora+":00", hora, horario, 0, 0, 0, 0, 0, 0, org, org, org, org);
	}

	/**
	 * Passes the marks in the order given, unsorted. This is why the midnight case can list its
	 * SAL before its ENT.
	 */
	void leer(ArrayList<asistencia> asistencias, movimientoMarcaje... marcas)
	{
		r.leerListas(asistencias, new ArrayList<movimientoMarcaje>(Arrays.asList(marcas)), new ArrayList<String[]>(),
				new ArrayList<String[]>(), DIAS, FECHA, "lunes", new ArrayList<String[]>(), "");
	}

	/**
	 * Returns one comma-joined string per summary row. concat_ws skips NULL arguments, so a null
	 * column shortens the string rather than leaving an empty slot.
	 */
	ArrayList<String> filas(int persona) throws Exception
	{
		PreparedStatement ps = cn.prepareStatement("select concat_ws(',', smn_entidad_rf, smn_sucursal_rf, smn_estructura_organizacional_rf, "
				+ "smn_centro_costo_rf, smn_horarios_id, rmk_tiempo_asistencia, rmk_tiempo_retrasos, rmk_tiempo_descanso, rmk_tiempo_extras) "
				+ "from smn_control_acceso.smn_resumen_marcajes where smn_personal_id = ?");
		ps.setInt(1, persona);
		ResultSet rs = ps.executeQuery();
		ArrayList<String> filas = new ArrayList<String>();
		while (rs.next())
		{
			filas.add(rs.getString(1));
		}
		return filas;
	}

	@Test
	public void resumenDelDia() throws Exception
	{
		// Stores three raw marks with status 'PE'; one of them falls on the following day.
		PreparedStatement ps = cn.prepareStatement("insert into smn_control_acceso.smn_mov_marcajes values (1, ?, 'PE')");
		for (String fecha : new String[] {FECHA+" 08:00:00", FECHA+" 17:00:00", "2026-12-15 08:00:00"})
		{
			ps.setTimestamp(1, Timestamp.valueOf(fecha));
			ps.executeUpdate();
		}
		leer(new ArrayList<asistencia>(), marca(1, "ENT", "08:00", 1, 1), marca(1, "SAL", "17:00", 1, 1));
		// Schedule 480 min less the 60 min break; the one pair covers the break: 540 - 60 - 480 = 0.
		assertEquals(Arrays.asList("1,1,1,1,1,480,0,60,0"), filas(1));
		// string_agg is ordered by timestamp, so the expected list reads in time order: the two
		// marks on FECHA change status and the next-day mark keeps 'PE'.
		ResultSet rs = cn.createStatement().executeQuery("select string_agg(mrk_estatus, ',' order by mrk_marcaje_fecha) from smn_control_acceso.smn_mov_marcajes");
		rs.next();
		assertEquals("RP,RP,PE", rs.getString(1));
	}

	@Test
	public void toleranciaExtrasYRetrasos() throws Exception
	{
		// 08:00-16:55 is 535 - 60 = 475. "NO": 475 + 10 - 480 = 5 extras; "SI": 475 - 480 = -5.
		leer(new ArrayList<asistencia>(), marca(2, "ENT", "08:00", 2, 1), marca(2, "SAL", "16:55", 2, 1),
				marca(3, "ENT", "08:00", 1, 1), marca(3, "SAL", "16:55", 1, 1));
		// Person 2 is on schedule 2 ("NO") and person 3 on schedule 1 ("SI"). Apart from the
		// tolerance rule their marks and schedules are the same, so the rule alone accounts for 5
		// extras versus -5 retrasos.
		assertEquals(Arrays.asList("1,1,1,1,2,480,0,60,5"), filas(2));
		assertEquals(Arrays.asList("1,1,1,1,1,480,-5,60,0"), filas(3));
	}

	@Test
	public void descansoSoloSiUnParLoCubre() throws Exception
	{
		// 270 + 270 = 540 with no pair covering 12:00-13:00: 540 - 480 = 60 extras.
		leer(new ArrayList<asistencia>(), marca(4, "ENT", "08:00", 1, 1), marca(4, "SAL", "12:30", 1, 1),
				marca(4, "ENT", "12:30", 1, 1), marca(4, "SAL", "17:00", 1, 1));
		assertEquals(Arrays.asList("1,1,1,1,1,480,0,60,60"), filas(4));
	}

	@Test
	public void horarioQueCruzaMedianoche() throws Exception
	{
		// Schedule 22:00-06:30, break 02:00-02:30 the next day: 240 + 240 = 480. SAL 06:30 adds 390
		// from midnight, ENT 22:15 adds 105 up to midnight: 495 - 480 = 15 extras.
		leer(new ArrayList<asistencia>(), marca(5, "SAL", "06:30", 3, 1), marca(5, "ENT", "22:15", 3, 1));
		assertEquals(Arrays.asList("1,1,1,1,3,480,0,30,15"), filas(5));
	}

	@Test
	public void organizacionDeLaUltimaAsistenciaOMarca() throws Exception
	{
		// Person 6 has two records that differ in organization. The expected row takes 3,4,5,6
		// from the later SAL record, not the 8s and not the marks' 9s. Person 7 has no record, and
		// its marks carry org 1 then 2, so the later mark's 2s are expected.
		ArrayList<asistencia> asistencias = new ArrayList<asistencia>(Arrays.asList(
				new asistencia(6, FECHA, "08:00", "ENT", 8, 8, 8, 8), new asistencia(6, FECHA, "17:00", "SAL", 3, 4, 5, 6)));
		leer(asistencias, marca(6, "ENT", "08:00", 1, 9), marca(6, "SAL", "17:00", 1, 9),
				marca(7, "ENT", "08:00", 1, 1), marca(7, "SAL", "17:00", 1, 2));
		assertEquals(Arrays.asList("3,4,5,6,1,480,0,60,0"), filas(6));
		assertEquals(Arrays.asList("2,2,2,2,1,480,0,60,0"), filas(7));
	}

	@Test
	public void sinHorarioOSinPersonalNoHayFilaYLosDemasSiguen() throws Exception
	{
		// A mark without a personal id gets no row either.
		movimientoMarcaje sinPersonal = marca(0, "ENT", "08:00", 1, 1);
		// Set after construction because marca always fills personal with String.valueOf.
		sinPersonal.personal = null;
		// Schedule 99 is not in DIAS, so buscarHorario returns an empty horarios for person 8. The
		// expected outcome is no row for 8, while person 1, listed after it, still gets its row.
		leer(new ArrayList<asistencia>(), sinPersonal, marca(8, "ENT", "08:00", 99, 1), marca(8, "SAL", "17:00", 99, 1),
				marca(1, "ENT", "08:00", 1, 1), marca(1, "SAL", "17:00", 1, 1));
		assertEquals(new ArrayList<String>(), filas(8));
		assertEquals(1, filas(1).size());
	}

	@Test
	public void repetirElDiaDejaUnaFila() throws Exception
	{
		leer(new ArrayList<asistencia>(), marca(1, "ENT", "08:00", 1, 1), marca(1, "SAL", "17:00", 1, 1));
		// The second run for the same day ends at 16:00. A single row with -60 retrasos is
		// expected, so the second run replaces the first row rather than adding a second one.
		leer(new ArrayList<asistencia>(), marca(1, "ENT", "08:00", 1, 1), marca(1, "SAL", "16:00", 1, 1));
		assertEquals(Arrays.asList("1,1,1,1,1,480,-60,60,0"), filas(1));
	}

	@Test
	public void conexionCerradaDevuelveFalse() throws Exception
	{
		// With the connection already closed, insertarResumen is expected to return false rather
		// than throw.
		cn.close();
		assertFalse(r.insertarResumen("1", 1, 1, 1, 1, FECHA, 1, 480, 0, 0, 60, 0, 0));
	}

}
