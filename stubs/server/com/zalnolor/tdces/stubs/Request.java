// Stand-in for the app's back-end server: the fields of one request as NetUtil sends them, either a
// SOAP 1.2 envelope (the children of the Body's first element) or a form-urlencoded body.
package com.zalnolor.tdces.stubs;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

final class Request {

    final Map<String, String> fields = new HashMap<>();

    /** The field's text; null when it is absent or NetUtil wrote a null value (the text "null"). */
    String get(String key) {
        String v = fields.get(key);
        return "null".equals(v) ? null : v;
    }

    static Request parse(String body) {
        Request req = new Request();
        if (body.trim().startsWith("<")) {
            try {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new InputSource(new StringReader(body))).getDocumentElement();
                Element call = child(child(root, "Body"), "");
                for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) {
                        req.fields.put(n.getNodeName().substring(n.getNodeName().indexOf(':') + 1), n.getTextContent());
                    }
                }
            } catch (Exception e) {
                throw new IllegalArgumentException("bad SOAP body: " + e, e);
            }
        } else {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    req.fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return req;
    }

    /** The first child element whose name ends with {@code suffix}. */
    private static Element child(Element parent, String suffix) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && n.getNodeName().endsWith(suffix)) {
                return (Element) n;
            }
        }
        throw new IllegalArgumentException("no element " + suffix + " in " + parent.getNodeName());
    }
}
