package ve.com.digitel.bssint.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Sustituto (stand-in) de la clase de la libreria de integracion, que no se puede obtener.
 */
public final class Fecha {

	private Fecha() {
	}

	/**
	 * Formatea una fecha.
	 * 
	 * @param date Fecha a formatear.
	 * @param pattern Patron con DD dia, MM mes y YYYY anio, por ejemplo "DD/MM/YYYY".
	 * @return Fecha formateada.
	 */
	public static String dateToString(final Date date, final String pattern) {
		return new SimpleDateFormat(pattern.replace("DD", "dd").replace("YYYY", "yyyy")).format(date);
	}
}
