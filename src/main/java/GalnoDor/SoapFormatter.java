/*
 * XmlFormatter that wraps item elements in a SOAP 1.1 Envelope and Body.
 */
package GalnoDor;

public class SoapFormatter extends XmlFormatter {
    public SoapFormatter() {
        super("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>\n", "</soap:Body></soap:Envelope>\n", "item");
    }
}
