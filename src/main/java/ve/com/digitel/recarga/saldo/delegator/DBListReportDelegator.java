package ve.com.digitel.recarga.saldo.delegator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ejecuta una consulta de pares categoria, cantidad.
 */
public class DBListReportDelegator {

	private static final DBListReportDelegator instance = new DBListReportDelegator();

	public static DBListReportDelegator getInstance() {
		return instance;
	}

	/**
	 * @param sql Consulta a ejecutar.
	 * @return Lista con un Map por fila: columna 1 -> columna 2.
	 */
	public List execute(final String sql) throws Exception {
		final List list = new ArrayList();
		for (final Iterator iter = DBReportDelegator.query(sql).iterator(); iter.hasNext();) {
			final String[] row = (String[]) iter.next();
			final Map map = new HashMap();
			map.put(row[0], row[1]);
			list.add(map);
		}
		return list;
	}
}
