package ve.com.digitel.bssint.log;

import org.apache.log4j.Logger;

/**
 * Sustituto (stand-in) de la clase de la libreria de integracion, que no se puede obtener.
 */
public final class BSSIntLogger {

	private BSSIntLogger() {
	}

	/**
	 * @param clazz Clase que registra.
	 * @return Logger de log4j de la clase.
	 */
	public static Logger getBSSIntLogger(final Class clazz) {
		return Logger.getLogger(clazz);
	}
}
