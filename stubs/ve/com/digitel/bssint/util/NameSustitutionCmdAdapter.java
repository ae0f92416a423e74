package ve.com.digitel.bssint.util;

import java.util.Iterator;
import java.util.Map;

/**
 * Sustituto (stand-in) de la clase de la libreria de integracion, que no se puede obtener.
 * Sustituye cada ${nombre} de una plantilla por su valor en el contexto.
 */
public class NameSustitutionCmdAdapter {

	private String template;

	/**
	 * @param template Plantilla a guardar.
	 */
	public void init(final String template) {
		this.template = template;
	}

	/**
	 * @param context Valores por nombre.
	 * @return Plantilla con cada ${nombre} sustituido por su valor.
	 */
	public String assembly(final Map context) {
		String result = template;
		for (final Iterator iter = context.entrySet().iterator(); iter.hasNext();) {
			final Map.Entry e = (Map.Entry) iter.next();
			result = result.replace("${" + e.getKey() + "}", String.valueOf(e.getValue()));
		}
		return result;
	}
}
