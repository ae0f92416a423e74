/*
 * Holds the figures of one Recargas Web report as plain mutable properties: single counts and
 * amounts as Strings, and the per-category, per-card and per-channel breakdowns as raw Lists. No
 * field has a default or a check, so any property never set reads back as null. Setters store, and
 * getters return, the given List reference itself, so a caller that changes a list after setting
 * it also changes what the report holds.
 */
package ve.com.digitel.recarga.saldo.vo;

import java.util.List;

/**
 * Objeto con los datos del reporte de Recargas Web.
 */
public class ReporteVO {

	/**
	 * Counts are kept as Strings, just as they were given; nothing here parses them or does
	 * arithmetic on them.
	 */
	private String recargasExitosasGSM;
	private String recargasExitosasTotal;
	private String recargasFallidasGSM;
	private String recargasFallidasTotal;
	private String montoTotalRecargado;
	/**
	 * Raw List with no element type, so a wrong element shape only shows up when a reader casts
	 * the elements.
	 */
	private List montoTotalRecargadoCategoria;
	/**
	 * If filled with single-entry Maps, the shape DBListReportDelegator returns, each Map would
	 * pair one category with its count.
	 */
	private List categoriaRecargasExitosas;
	private List categoriaRecargasFallidas;
	private List recargasPorCanal;
	/**
	 * Blocked-line counts follow the same String rule and stay null until set.
	 */
	private String bloqueosMontoExcedido;
	private String bloqueosFallaExcedido;

	public String getRecargasExitosasGSM() {
		return recargasExitosasGSM;
	}

	public void setRecargasExitosasGSM(final String recargasExitosasGSM) {
		this.recargasExitosasGSM = recargasExitosasGSM;
	}

	public String getRecargasExitosasTotal() {
		return recargasExitosasTotal;
	}

	public void setRecargasExitosasTotal(final String recargasExitosasTotal) {
		this.recargasExitosasTotal = recargasExitosasTotal;
	}

	public String getRecargasFallidasGSM() {
		return recargasFallidasGSM;
	}

	public void setRecargasFallidasGSM(final String recargasFallidasGSM) {
		this.recargasFallidasGSM = recargasFallidasGSM;
	}

	public String getRecargasFallidasTotal() {
		return recargasFallidasTotal;
	}

	public void setRecargasFallidasTotal(final String recargasFallidasTotal) {
		this.recargasFallidasTotal = recargasFallidasTotal;
	}

	public String getMontoTotalRecargado() {
		return montoTotalRecargado;
	}

	public void setMontoTotalRecargado(final String montoTotalRecargado) {
		this.montoTotalRecargado = montoTotalRecargado;
	}

	/**
	 * Returns the stored reference, not a copy.
	 */
	public List getMontoTotalRecargadoCategoria() {
		return montoTotalRecargadoCategoria;
	}

	public void setMontoTotalRecargadoCategoria(final List montoTotalRecargadoCategoria) {
		this.montoTotalRecargadoCategoria = montoTotalRecargadoCategoria;
	}

	public List getCategoriaRecargasExitosas() {
		return categoriaRecargasExitosas;
	}

	public void setCategoriaRecargasExitosas(final List categoriaRecargasExitosas) {
		this.categoriaRecargasExitosas = categoriaRecargasExitosas;
	}

	public List getCategoriaRecargasFallidas() {
		return categoriaRecargasFallidas;
	}

	public void setCategoriaRecargasFallidas(final List categoriaRecargasFallidas) {
		this.categoriaRecargasFallidas = categoriaRecargasFallidas;
	}

	public List getRecargasPorCanal() {
		return recargasPorCanal;
	}

	public void setRecargasPorCanal(final List recargasPorCanal) {
		this.recargasPorCanal = recargasPorCanal;
	}

	public String getBloqueosMontoExcedido() {
		return bloqueosMontoExcedido;
	}

	public void setBloqueosMontoExcedido(final String bloqueosMontoExcedido) {
		this.bloqueosMontoExcedido = bloqueosMontoExcedido;
	}

	public String getBloqueosFallaExcedido() {
		return bloqueosFallaExcedido;
	}

	public void setBloqueosFallaExcedido(final String bloqueosFallaExcedido) {
		this.bloqueosFallaExcedido = bloqueosFallaExcedido;
	}
}
