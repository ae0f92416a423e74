package ve.com.digitel.bssint;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * Sustituto (stand-in) de la clase de la libreria de integracion, que no se puede obtener.
 * Lee recursos del classpath.
 */
public final class EnvironmentUtil {

	private EnvironmentUtil() {
	}

	/**
	 * Lee un archivo de propiedades del classpath.
	 * 
	 * @param name Nombre del recurso.
	 * @return ResourceBundle con sus propiedades.
	 */
	public static ResourceBundle getResourceAsProperties(final String name) throws IOException {
		try (InputStream in = open(name)) {
			return new PropertyResourceBundle(in);
		}
	}

	/**
	 * Lee el texto de un recurso del classpath.
	 * 
	 * @param name Nombre del recurso.
	 * @return Texto del recurso.
	 */
	public static String getStringResource(final String name) throws IOException {
		try (InputStream in = open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static InputStream open(final String name) throws IOException {
		final InputStream in = EnvironmentUtil.class.getClassLoader().getResourceAsStream(name);
		if (in == null) {
			throw new IOException("Recurso no encontrado: " + name);
		}
		return in;
	}
}
