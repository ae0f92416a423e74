/*
 * Runs the whole Recargas Web report end to end: each test empties the recarga table, seeds rows
 * for yesterday and the day before, runs MailController against a GreenMail SMTP server and checks
 * the single mail received. The database is the one named in config.properties, so the tests share
 * its state and depend on the clean-up before each one.
 */
package ve.com.digitel.recarga.saldo.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ResourceBundle;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * Pruebas del reporte de Recargas Web contra la base de datos de "config.properties" (vacia la tabla
 * recarga) y un servidor SMTP GreenMail.
 */
class MailControllerTest {

	/**
	 * Started only inside sendReport, so failsWhenMailServerIsDown runs with nothing listening.
	 */
	private final GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);

	@BeforeAll
	static void port() {
		// Set before any test so that a mail session built over System properties, as
		// EmailDelegator's is, connects to GreenMail's test port.
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
	}

	@BeforeEach
	void clean() throws Exception {
		try (Connection con = connect()) {
			// Without this, rows seeded by one test would add to the next test's totals.
			con.createStatement().executeUpdate("delete from recarga");
		}
	}

	@Test
	void mailsYesterdaysReport() throws Exception {
		// Expected figures trace from these rows: successful GSM is 2+1+1 = 4, plus the CDMA row
		// gives 5; Visa 500 sums three times to 1.500, and with MasterCard 1000 and Visa 100 the
		// total is 2.600; Web gets 2+1+1+4+3 = 11 rows.
		insert(1, 2, "04120000001", "GSM", "Web", "Prepago", "Visa", 500, true);
		insert(1, 1, "04120000001", "GSM", "Movil", "Prepago", "Visa", 500, true);
		insert(1, 1, "04120000002", "GSM", "Web", "Pospago", "MasterCard", 1000, true);
		insert(1, 1, "02120000003", "CDMA", "Web", "Prepago", "Visa", 100, true);
		insert(1, 4, "04120000004", "GSM", "Web", "Prepago", "Visa", 50, false);
		insert(1, 3, "04120000002", "GSM", "Web", "Pospago", "MasterCard", 50, false);
		// Rows from two days back, including a 9000 recharge, must not show anywhere in
		// yesterday's report.
		insert(2, 5, "04120000009", "GSM", "Web", "Prepago", "Visa", 9000, true);
		insert(2, 5, "04120000009", "GSM", "Movil", "Prepago", "Visa", 20, false);
		assertEquals(" Reporte de Recargas Web del " + yesterday()
				+ " Recargas exitosas GSM 4 Recargas exitosas totales 5 Recargas fallidas GSM 7 Recargas fallidas totales 7"
				+ " Monto recargado Monto recargado en tarjetas de MasterCard de Bs.F. 1000 1.000"
				+ " Monto recargado en tarjetas de Visa de Bs.F. 100 100 Monto recargado en tarjetas de Visa de Bs.F. 500 1.500"
				+ " Monto total recargado 2.600 Recargas exitosas por categoria Pospago 1 Prepago 4"
				+ " Recargas fallidas por categoria Pospago 3 Prepago 4 Recargas por canal Movil 1 Web 11"
				+ " Lineas bloqueadas Por monto recargado mayor a 1000 1 Por mas de 3 intentos fallidos 1 ", sendReport());
	}

	@Test
	void mailsZeroTotalOnDayWithoutRecharges() throws Exception {
		final String body = sendReport();
		assertTrue(body.contains(" Recargas exitosas totales 0 ") && body.contains(" Monto total recargado 0 "), body);
	}

	@Test
	void failsWhenMailServerIsDown() {
		// No GreenMail server is started here, so sending must fail with MessagingException.
		assertThrows(MessagingException.class, () -> MailController.getinstance().execute());
	}

	/** Ejecuta el reporte y retorna el texto del unico correo recibido, sin etiquetas html. */
	private String sendReport() throws Exception {
		greenMail.start();
		try {
			MailController.getinstance().execute();
			final MimeMessage[] mails = greenMail.getReceivedMessages();
			// Exactly one mail is expected per run.
			assertEquals(1, mails.length);
			assertEquals("Reporte de Recargas Web " + yesterday(), mails[0].getSubject());
			// Tags become spaces and runs of whitespace collapse, which is why the expected text
			// begins and ends with a space.
			return ((String) mails[0].getContent()).replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ");
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			greenMail.stop();
		}
	}

	private static String yesterday() {
		return LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	private static Connection connect() throws Exception {
		final ResourceBundle rsr = ResourceBundle.getBundle("config");
		return DriverManager.getConnection(rsr.getString("application.web.recharge.report.db.url"),
				rsr.getString("application.web.recharge.report.db.user"), rsr.getString("application.web.recharge.report.db.password"));
	}

	private static void insert(final int daysAgo, final int times, final String linea, final String tipoLinea, final String canal,
			final String categoria, final String tarjeta, final int monto, final boolean exitosa) throws Exception {
		try (Connection con = connect(); PreparedStatement ps = con.prepareStatement("insert into recarga values (?, ?, ?, ?, ?, ?, ?, ?)")) {
			// Each row is stamped at 10:00 on its day.
			ps.setTimestamp(1, Timestamp.valueOf(LocalDate.now().minusDays(daysAgo).atTime(10, 0)));
			ps.setString(2, linea);
			ps.setString(3, tipoLinea);
			ps.setString(4, canal);
			ps.setString(5, categoria);
			ps.setString(6, tarjeta);
			ps.setInt(7, monto);
			ps.setBoolean(8, exitosa);
			// The same statement runs times times, inserting identical rows.
			for (int i = 0; i < times; i++) {
				ps.executeUpdate();
			}
		}
	}
}
