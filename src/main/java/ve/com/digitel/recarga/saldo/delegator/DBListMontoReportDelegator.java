package ve.com.digitel.recarga.saldo.delegator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ejecuta la consulta del monto recargado por tipo de tarjeta y monto.
 */
public class DBListMontoReportDelegator {

	private static final DBListMontoReportDelegator instance = new DBListMontoReportDelegator();

	public static DBListMontoReportDelegator getInstance() {
		return instance;
	}

	/**
	 * @param sql Consulta a ejecutar.
	 * @return Lista con un Map por fila: TipoTarjeta, MontoTarjeta y MontoTotal.
	 */
	public List execute(final String sql) throws Exception {
		final List list = new ArrayList();
		for (final Iterator iter = DBReportDelegator.query(sql).iterator(); iter.hasNext();) {
			final String[] row = (String[]) iter.next();
			final Map map = new HashMap();
			map.put("TipoTarjeta", row[0]);
			map.put("MontoTarjeta", row[1]);
			map.put("MontoTotal", row[2]);
			list.add(map);
		}
		return list;
	}
}
