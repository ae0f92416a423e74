package ve.com.digitel.recarga.saldo.delegator;

import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Envia correos en formato html por SMTP.
 */
public class EmailDelegator {

	private static final EmailDelegator instance = new EmailDelegator();

	public static EmailDelegator getInstance() {
		return instance;
	}

	/**
	 * Envia un correo text/html.
	 * 
	 * @param subject Asunto.
	 * @param body Cuerpo html.
	 * @param mailHost Servidor SMTP.
	 * @param to Destinatarios, separados por coma.
	 * @param from Remitente.
	 */
	public void doPost(final String subject, final String body, final String mailHost, final String to, final String from) throws Exception {
		final Properties props = new Properties(System.getProperties());
		props.put("mail.smtp.host", mailHost);
		final MimeMessage msg = new MimeMessage(Session.getInstance(props));
		msg.setFrom(new InternetAddress(from));
		msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		msg.setSubject(subject);
		msg.setSentDate(new Date());
		msg.setContent(body, "text/html");
		Transport.send(msg);
	}
}
