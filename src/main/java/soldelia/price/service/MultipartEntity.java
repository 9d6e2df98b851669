/*
 * addParams, addPart and addFile queue parts, and nothing is written until toByteArray runs. Each
 * part opens with the boundary line and closes with CRLF, and the body ends with the boundary plus
 * --. Send getContentType from the same instance as the bytes, since each instance draws its own
 * random boundary. E.g. one field a=1 with boundary b gives --b, CRLF, Content-Disposition:
 * form-data; name="a", a blank line, 1, CRLF, then --b--.
 */
package soldelia.price.service;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A multipart/form-data body built from text fields and files, in the order they were added.
 */
public class MultipartEntity {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * The random hex suffix makes it unlikely that the boundary turns up inside a field or file.
     */
    private final String boundary = "----PriceBoundary" + UUID.randomUUID().toString().replace("-", "");
    /**
     * Each entry is {name, String} or {name, File}, and toByteArray tells them apart by the type
     * of the second element.
     */
    private final List<Object[]> parts = new ArrayList<>();

    /** Adds every entry with a non-null value as a text field. */
    public void addParams(Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addPart(entry.getKey(), entry.getValue());
        }
    }

    /** A text field; a null value is left out. */
    public void addPart(String name, String value) {
        if (name != null && value != null) {
            parts.add(new Object[]{name, value});
        }
    }

    /** A file field, sent with the file's name and a content type guessed from it. */
    public void addFile(String name, File file) {
        if (name != null && file != null) {
            parts.add(new Object[]{name, file});
        }
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /** The whole body; a file that cannot be read raises IOException. */
    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object[] part : parts) {
            String name = (String) part[0];
            out.write(("--" + boundary + "\r\n").getBytes(UTF8));
            if (part[1] instanceof File) {
                File file = (File) part[1];
                // Guessed from the extension only, so a.jpg gets image/jpeg and an unknown
                // extension gets application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                out.write(("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n").getBytes(UTF8));
                out.write(("Content-Type: " + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes(UTF8));
                // A file is read when the body is built, not when it is added, and the whole file
                // is held in memory.
                InputStream in = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // Closed even when a read fails, before the IOException leaves toByteArray.
                    in.close();
                }
                out.write("\r\n".getBytes(UTF8));
            } else {
                out.write(("Content-Disposition: form-data; name=\"" + name + "\"\r\n\r\n").getBytes(UTF8));
                out.write(((String) part[1]).getBytes(UTF8));
                out.write("\r\n".getBytes(UTF8));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
        return out.toByteArray();
    }
}
