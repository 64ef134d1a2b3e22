/*
 * Runs one daily summary end to end against the database named by RESUMEN_DB_URL. marcar stores
 * each mark twice: as a row in the marks table and as an object in a list. The list is sorted with
 * ordenarMark and passed to leerListas with one schedule and one attendance record. The summary
 * and marks tables are then printed. setCnPostgre has to run before leerListas so that resumen has
 * a connection to write with.
 */
package ObvaBex;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Example: the daily summary of two people on Monday 2026-12-14, on the database whose JDBC URL
 * is in RESUMEN_DB_URL (./pg.sh sets it).
 */
public class ejemplo 
{

	public static void main(String[] args) throws SQLException
	{
		String fecha = "2026-12-14";
		Connection cn = DriverManager.getConnection(System.getenv("RESUMEN_DB_URL"));

		// Person 1 leaves for the break, person 2 does not: the marks are out of order on purpose.
		ArrayList<movimientoMarcaje> marcas = new ArrayList<movimientoMarcaje>();
		marcar(cn, marcas, 1, "SAL", fecha, "17:10");
		marcar(cn, marcas, 1, "ENT", fecha, "13:00");
		marcar(cn, marcas, 1, "SAL", fecha, "12:00");
		marcar(cn, marcas, 1, "ENT", fecha, "08:00");
		marcar(cn, marcas, 2, "ENT", fecha, "08:20");
		marcar(cn, marcas, 2, "SAL", fecha, "16:50");

		// Only schedule id 1 exists, and marcar sets every weekday id to 1, so both people resolve
		// to it.
		ArrayList<horarios> dias = new ArrayList<horarios>();
		dias.add(new horarios(1, "08:00", "17:00", "12:00", "13:00", 10, "NO", "N"));
		ArrayList<asistencia> asistencias = new ArrayList<asistencia>();
		// Only person 1 has an attendance record, and its organization values are 1, while every
		// mark carries 2.
		asistencias.add(new asistencia(1, fecha, "08:00", "ENT", 1, 1, 1, 1));

		resumen r = new resumen();
		r.setCnPostgre(cn);
		// Passes the list that ordenarMark returns, so leerListas sees the marks in time order
		// rather than in insertion order.
		r.leerListas(asistencias, r.ordenarMark(marcas), new ArrayList<String[]>(), new ArrayList<String[]>(),
				dias, fecha, "lunes", new ArrayList<String[]>(), "");

		imprimir(cn, "select smn_personal_id, rmk_fecha, smn_horarios_id, rmk_tiempo_asistencia, rmk_tiempo_retrasos, "
				+ "rmk_tiempo_descanso, rmk_tiempo_extras from smn_control_acceso.smn_resumen_marcajes order by 1");
		imprimir(cn, "select smn_personal_rf, mrk_marcaje_fecha, mrk_estatus from smn_control_acceso.smn_mov_marcajes order by 1, 2");
		cn.close();
	}

	/**
	 * The table row holds only the person, the timestamp and the status 'PE', bound by position.
	 * The mark type goes only into the list. hora must be "HH:mm" because Timestamp.valueOf needs
	 * "yyyy-mm-dd hh:mm:ss", so "08:00" becomes "... 08:00:00".
	 */
	static void marcar(Connection cn, ArrayList<movimientoMarcaje> marcas, int persona, String tipo, String fecha, String hora) throws SQLException
	{
		PreparedStatement ps = cn.prepareStatement("insert into smn_control_acceso.smn_mov_marcajes values (?, ?, 'PE')");
		ps.setInt(1, persona);
		ps.setTimestamp(2, Timestamp.valueOf(fecha+" "+hora+":00"));
		ps.executeUpdate();
		// Sets all seven weekday ids to schedule 1 and all four organization values to 2.
		marcas.add(new movimientoMarcaje(String.valueOf(persona), tipo, fecha+" "+hora+":00", hora, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 2));
	}

	static void imprimir(Connection cn, String consulta) throws SQLException
	{
		ResultSet rs = cn.createStatement().executeQuery(consulta);
		int columnas = rs.getMetaData().getColumnCount();
		while (rs.next())
		{
			String fila = "";
			for (int i=1; i <= columnas; i++)
			{
				// Prints each row as name=value pairs separated by spaces. getString returns null
				// for SQL NULL, which the concatenation prints as "null".
				fila = fila + rs.getMetaData().getColumnName(i) + "=" + rs.getString(i) + " ";
			}
			System.out.println(fila.trim());
		}
	}

}
