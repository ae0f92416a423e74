package ve.com.digitel.recarga.saldo.controller;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

import ve.com.digitel.bssint.EnvironmentUtil;
import ve.com.digitel.bssint.log.BSSIntLogger;
import ve.com.digitel.bssint.util.Fecha;
import ve.com.digitel.bssint.util.NameSustitutionCmdAdapter;
import ve.com.digitel.recarga.saldo.delegator.DBListMontoReportDelegator;
import ve.com.digitel.recarga.saldo.delegator.DBListReportDelegator;
import ve.com.digitel.recarga.saldo.delegator.DBReportDelegator;
import ve.com.digitel.recarga.saldo.delegator.EmailDelegator;
import ve.com.digitel.recarga.saldo.vo.ReporteVO;

/**
 * Clase concreta MailController.
 * Inicializa el objeto de trabajo, crea el reportVo de las consultas y genera el cuerpo del reporte de Recargas Web.
 * 
 */
public class MailController {
	/** constant */
	private static final String REGISTRO_REPORTE_TARJETA_RECARGAS_TXT = "RegistroReporteTarjetaRecargas.txt";
	private static final String FIN2_REPORTE_RECARGAS_TXT = "Fin2ReporteRecargas.txt";
	private static final String FIN_REPORTE_RECARGAS_TXT = "FinReporteRecargas.txt";
	private static final String REGISTRO_REPORTE_RECARGAS_TXT = "RegistroReporteRecargas.txt";
	private static final String INICIO_REPORTE_RECARGAS_TXT = "InicioReporteRecargas.txt";
	private static final String INICIO2_REPORTE_RECARGAS_TXT = "Inicio2ReporteRecargas.txt";
	private static final String CATEGORIAS_REPORTE_RECARGAS_TXT = "CategoriasReporteRecargas.txt";

	/** Propiedad estática de la clase logger */
	private static Logger logger;

	/** propiedades de la clase */
	private String mailHost;
	private String subject;
	private String to;
	private String from;
	private String RecargasExitosasTotal;
	private String RecargasExitosasGSM;
	private String RecargasFallidasGSM;
	private String RecargasFallidasTotal;
	private String MontoTotalRecargado;
	private String MontoTotalRecargadoCategoria;
	private String CategoriaRecargasExitosas;
	private String CategoriaRecargasFallidas;
	private String BloqueosMontoExcedido;
	private String BloqueosFallaExcedido;
	private String failAttempts;
	private String successAmount;
	private NameSustitutionCmdAdapter inicio = new NameSustitutionCmdAdapter();
	private NameSustitutionCmdAdapter inicio2 = new NameSustitutionCmdAdapter();
	private NameSustitutionCmdAdapter registro = new NameSustitutionCmdAdapter();
	private NameSustitutionCmdAdapter registroTarjeta = new NameSustitutionCmdAdapter();
	private NameSustitutionCmdAdapter fin2 = new NameSustitutionCmdAdapter();
	private String recargasPorCanal;
	private Date time = null; 
	
	/** Propieda estatica de la clase mc (instancer singlenton) */
	private static MailController mc;
	
	static {
		logger = BSSIntLogger.getBSSIntLogger(MailController.class);
		// The logger must be assigned before this instance is built, because the constructor runs
		// init(), whose catch block logs through it.
		mc = new MailController();
	}

	/**
	 * Constructor de la clase, solo llama init().
	 */
	public MailController() {
		init();
	}
	
	/**
	 * Retorna el objeto singlenton de la clase.
	 * 
	 * @return Instancia unica de la clase.
	 */
	public static MailController getinstance() {
		// Returns the instance built at class load. The public constructor can still create more
		// instances, and each of those rereads the configuration and the templates.
		return mc;
	}
	
	/**
	 * Inicializa los objetos y/o variables locales de la clase. Cada parametro
	 * leido es tomado desde el archivo "config.properties". Crea los
	 * NameSustitutionCmdAdapter.
	 */
	private void init() {
		try {
			final ResourceBundle rsr = EnvironmentUtil.getResourceAsProperties("config.properties");
			this.mailHost = rsr.getString("application.web.recharge.report.mailHost");
			this.subject = rsr.getString("application.web.recharge.report.subject");
			this.to = rsr.getString("application.web.recharge.report.to");
			this.from = rsr.getString("application.web.recharge.report.from");
			this.RecargasExitosasTotal = rsr.getString("application.web.recharge.report.query.RecargasExitosasTotal");
			this.RecargasExitosasGSM = rsr.getString("application.web.recharge.report.query.RecargasExitosasGSM");
			this.RecargasFallidasGSM = rsr.getString("application.web.recharge.report.query.RecargasFallidasGSM");
			this.RecargasFallidasTotal = rsr.getString("application.web.recharge.report.query.RecargasFallidasTotal");
			this.MontoTotalRecargado = rsr.getString("application.web.recharge.report.query.MontoTotalRecargado");
			this.MontoTotalRecargadoCategoria = rsr.getString("application.web.recharge.report.query.MontoTotalRecargadoCategoria");
			this.CategoriaRecargasExitosas = rsr.getString("application.web.recharge.report.query.CategoriaRecargasExitosas");
			this.CategoriaRecargasFallidas = rsr.getString("application.web.recharge.report.query.CategoriaRecargasFallidas");
			this.BloqueosMontoExcedido = rsr.getString("application.web.recharge.report.query.BloqueosMontoExcedido");
			this.BloqueosFallaExcedido = rsr.getString("application.web.recharge.report.query.BloqueosFallaExcedido");
			this.recargasPorCanal = rsr.getString("application.web.recharge.report.query.RecargasPorCanal");
			this.failAttempts = rsr.getString("application.web.recharge.report.failattempts");
			this.successAmount = rsr.getString("application.web.recharge.report.successamount");
			this.inicio.init(EnvironmentUtil.getStringResource(INICIO_REPORTE_RECARGAS_TXT));
			this.inicio2.init(EnvironmentUtil.getStringResource(INICIO2_REPORTE_RECARGAS_TXT));
			this.registro.init(EnvironmentUtil.getStringResource(REGISTRO_REPORTE_RECARGAS_TXT));
			this.registroTarjeta.init(EnvironmentUtil.getStringResource(REGISTRO_REPORTE_TARJETA_RECARGAS_TXT));
			this.fin2.init(EnvironmentUtil.getStringResource(FIN2_REPORTE_RECARGAS_TXT));

			// The report date is yesterday, fixed once when the object is built; the singleton
			// keeps this date for every later execute() call, both in the subject and in "fecha".
			final Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DAY_OF_MONTH, -1);
			time = cal.getTime();
		} catch(final Exception ex) {
			logger.error("Error ocurrido durante la generacion del reporte de Recargas Web", ex);
			// Without its configuration or templates the object can't build a report: creating it fails.
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Genera el correo del reporte de Recargas Web.
	 * 
	 * @throws Exception
	 *             Si ocurre un error durante la generacion o el envio del reporte.
	 */
	public void execute() throws Exception {
		try {
			logger.info("Inicio de generacion de reporte de Recargas Web");
			final ReporteVO rVO = createReporteVO();
			logger.info("ReporteVO creado con exito, se procedera a crear el text/html");
			final String vBody = buildBody(rVO);
			logger.info("Correo construido con exito en formato html");
			// The subject is the configured subject, a space, then the report date.
			EmailDelegator.getInstance().doPost(subject.concat(" ").concat(Fecha.dateToString(time, "DD/MM/YYYY")), vBody, mailHost, to, from);
			logger.info("Email enviado con exito");
		} catch(final Exception ex) {
			logger.error("Error ocurrido durante la generacion del reporte de Recargas Web", ex);
			// The exception is rethrown after logging so that main can end the process with a
			// failure status.
			throw ex;
		}
	}

	/**
	 * Crea el objeto ReporteVO.
	 * 
	 * @return ReporteVO. Objeto reportVO que contiene toda la informacion para construir el correo.
	 */
	private ReporteVO createReporteVO() throws Exception {
		final ReporteVO rVO = new ReporteVO();
		rVO.setRecargasExitosasGSM(DBReportDelegator.getInstance().execute(this.RecargasExitosasGSM));
		rVO.setRecargasExitosasTotal(DBReportDelegator.getInstance().execute(this.RecargasExitosasTotal));
		rVO.setRecargasFallidasGSM(DBReportDelegator.getInstance().execute(this.RecargasFallidasGSM));
		rVO.setRecargasFallidasTotal(DBReportDelegator.getInstance().execute(this.RecargasFallidasTotal));
		rVO.setMontoTotalRecargado(DBReportDelegator.getInstance().execute(this.MontoTotalRecargado));
		rVO.setMontoTotalRecargadoCategoria(DBListMontoReportDelegator.getInstance().execute(this.MontoTotalRecargadoCategoria));
		rVO.setCategoriaRecargasExitosas(DBListReportDelegator.getInstance().execute(this.CategoriaRecargasExitosas));
		rVO.setCategoriaRecargasFallidas(DBListReportDelegator.getInstance().execute(this.CategoriaRecargasFallidas));
		rVO.setRecargasPorCanal(DBListReportDelegator.getInstance().execute(this.recargasPorCanal));
		// replaceAll treats "AMT" as a regex and replaces every occurrence with the configured
		// amount, e.g. "... > AMT" with successamount 500 becomes "... > 500"; a '$' or '\' in the
		// value is read as a replacement escape.
		rVO.setBloqueosMontoExcedido(DBReportDelegator.getInstance().execute(this.BloqueosMontoExcedido.replaceAll("AMT",this.successAmount)));
		// Same substitution for the "FAL" marker with the configured failure limit.
		rVO.setBloqueosFallaExcedido(DBReportDelegator.getInstance().execute(this.BloqueosFallaExcedido.replaceAll("FAL",this.failAttempts)));
		return rVO;
	}

	/**
	 * Construye el cuerpo del html a partir de la informacion del reporteVO utilizando los
	 * NameSustitutionCmdAdapter.
	 * 
	 * @param rvo
	 *            Objeto reporteVO del cual se obtiene la informacion para constuir el cuerpo del correo gracias a los
	 *            NameSustitutionCmdAdapter.
	 * @return String. Cuerpo del contenido del correo en formato html.
	 * @see MailController.inicio, MailController.inicio2, MailController.registro, MailController.registroTarjeta, MailController.fin2
	 */
	private String buildBody(final ReporteVO rvo) throws Exception {

		// German grouping uses dots, so 1234567 is rendered as "1.234.567". Each Integer.valueOf
		// below throws on null, non-numeric text or values above 2147483647, and that aborts the
		// whole report.
		final NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.GERMAN);
		Map context = new HashMap();
		final StringBuffer reporte = new StringBuffer("");
		boolean flag = true;

		context.put("fecha", Fecha.dateToString(time, "DD/MM/YYYY"));
		context.put("ExitoGSM", numberInstance.format(Integer.valueOf(rvo.getRecargasExitosasGSM())));
		context.put("ExitoTotal", numberInstance.format(Integer.valueOf(rvo.getRecargasExitosasTotal())));
		context.put("FallaGSM", numberInstance.format(Integer.valueOf(rvo.getRecargasFallidasGSM())));
		context.put("FallaTotal", numberInstance.format(Integer.valueOf(rvo.getRecargasFallidasTotal())));
		reporte.append(inicio.assembly(context));

		for (int i = 0; i < rvo.getMontoTotalRecargadoCategoria().size(); i++) {
			final Map map =  (Map) rvo.getMontoTotalRecargadoCategoria().get(i);
			context = new HashMap();
			// TipoTarjeta and MontoTarjeta must be non-null Strings; otherwise concat or the cast
			// throws.
			context.put("Categoria","Monto recargado en tarjetas de ".concat((String) map.get("TipoTarjeta")).concat(" de Bs.F. ").concat((String) map.get("MontoTarjeta")));
			context.put("Cantidad", numberInstance.format(Integer.valueOf((String) map.get("MontoTotal"))));

			//flag que cambia el color segun si es una fila par o impar
			if (flag) {
				context.put("ColorRegistro", "#EEEEEE");
				flag = false;
			} else {
				context.put("ColorRegistro", "#DCDCDC");
				flag = true;
			}
			reporte.append(registroTarjeta.assembly(context));
		}

		// la fila del monto total continua la alternancia de colores y reutiliza el contexto anterior
		if (flag) {
			context.put("ColorRegistro", "#EEEEEE");
			flag = false;
		} else {
			context.put("ColorRegistro", "#DCDCDC");
			flag = true;
		}
		// Only the total amount has a null fallback; it is shown as "0" when the query returned
		// nothing.
		if (rvo.getMontoTotalRecargado() == null) {
			context.put("MontoRecargado", "0");
		} else {
			context.put("MontoRecargado", numberInstance.format(Integer.valueOf(rvo.getMontoTotalRecargado())));
		}
		// If the card list was empty, this context is still the header context (fecha,
		// ExitoGSM...); otherwise it also carries the last card row's Categoria and Cantidad.
		reporte.append(inicio2.assembly(context));
		// Each table restarts its row striping with the light colour #EEEEEE.
		flag = true;
		for (int i = 0; i < rvo.getCategoriaRecargasExitosas().size(); i++) {
			// Only the first entry of each row map is used as the category/count pair; an empty
			// map makes next() throw NoSuchElementException.
			final Iterator iter = ((Map)rvo.getCategoriaRecargasExitosas().get(i)).entrySet().iterator();
			final Map.Entry e = (Map.Entry)iter.next();
			context = new HashMap();
			context.put("Categoria", e.getKey());
			context.put("Cantidad", numberInstance.format(Integer.valueOf((String) e.getValue())));

			//flag que cambia el color segun si es una fila par o impar
			if (flag) {
				context.put("ColorRegistro", "#EEEEEE");
				flag = false;
			} else {
				context.put("ColorRegistro", "#DCDCDC");
				flag = true;
			}
			reporte.append(registro.assembly(context));
		}

		// Static fragment between tables, appended without placeholder substitution.
		reporte.append(EnvironmentUtil.getStringResource(CATEGORIAS_REPORTE_RECARGAS_TXT));
		flag = true;
		for (int i = 0; i < rvo.getCategoriaRecargasFallidas().size(); i++) {
			final Iterator iter = ((Map)rvo.getCategoriaRecargasFallidas().get(i)).entrySet().iterator();
			final Map.Entry e = (Map.Entry)iter.next();
			context = new HashMap();
			context.put("Categoria", e.getKey());

			context.put("Cantidad", numberInstance.format(Integer.valueOf((String) e.getValue())));

			//flag que cambia el color segun si es una fila par o impar
			if (flag) {
				context.put("ColorRegistro", "#EEEEEE");
				flag = false;
			} else {
				context.put("ColorRegistro", "#DCDCDC");
				flag = true;
			}
			reporte.append(registro.assembly(context));
		}

		// Static fragment appended verbatim before the per-channel table.
		reporte.append(EnvironmentUtil.getStringResource(FIN_REPORTE_RECARGAS_TXT));
		flag = true;
		for (int i = 0; i < rvo.getRecargasPorCanal().size(); i++) {
			final Iterator iter = ((Map)rvo.getRecargasPorCanal().get(i)).entrySet().iterator();
			final Map.Entry e = (Map.Entry)iter.next();
			context = new HashMap();
			context.put("Categoria", e.getKey());

			context.put("Cantidad", numberInstance.format(Integer.valueOf((String) e.getValue())));

			//flag que cambia el color segun si es una fila par o impar
			if (flag) {
				context.put("ColorRegistro", "#EEEEEE");
				flag = false;
			} else {
				context.put("ColorRegistro", "#DCDCDC");
				flag = true;
			}
			reporte.append(registro.assembly(context));
		}

		context = new HashMap();
		// The thresholds are shown as the raw configured strings, without number formatting.
		context.put("montoRecarga", this.successAmount);
		context.put("fallas", this.failAttempts);
		context.put("BloqueoMonto", numberInstance.format(Integer.valueOf(rvo.getBloqueosMontoExcedido())));
		context.put("BloqueoFalla", numberInstance.format(Integer.valueOf(rvo.getBloqueosFallaExcedido())));
		reporte.append(fin2.assembly(context));
		return reporte.toString();
	}

	public static void main(String[] args) {
		try {
			MailController.getinstance().execute();
		} catch (Exception e) {
			// A nonzero exit code signals that the report was not generated or sent.
			System.exit(1);
		}
	}
}
