package ve.com.digitel.recarga.saldo.delegator;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import ve.com.digitel.bssint.EnvironmentUtil;

/**
 * Ejecuta una consulta que retorna un solo valor.
 */
public class DBReportDelegator {

	private static final DBReportDelegator instance = new DBReportDelegator();

	public static DBReportDelegator getInstance() {
		return instance;
	}

	/**
	 * @param sql Consulta a ejecutar.
	 * @return Primera columna de la primera fila, o null si no hay filas.
	 */
	public String execute(final String sql) throws Exception {
		final List rows = query(sql);
		return rows.isEmpty() ? null : ((String[]) rows.get(0))[0];
	}

	/**
	 * Ejecuta la consulta en la base de datos de "config.properties".
	 * 
	 * @param sql Consulta a ejecutar.
	 * @return Lista con las columnas de cada fila como String[].
	 */
	static List query(final String sql) throws Exception {
		final ResourceBundle rsr = EnvironmentUtil.getResourceAsProperties("config.properties");
		try (Connection con = DriverManager.getConnection(rsr.getString("application.web.recharge.report.db.url"),
				rsr.getString("application.web.recharge.report.db.user"), rsr.getString("application.web.recharge.report.db.password"));
				Statement st = con.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			final int columns = rs.getMetaData().getColumnCount();
			final List rows = new ArrayList();
			while (rs.next()) {
				final String[] row = new String[columns];
				for (int i = 0; i < columns; i++) {
					row[i] = rs.getString(i + 1);
				}
				rows.add(row);
			}
			return rows;
		}
	}
}
