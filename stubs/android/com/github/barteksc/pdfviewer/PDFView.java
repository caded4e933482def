// Stand-in for the third-party Android PDF viewer widget (keeps the loaded document bytes, draws nothing).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    /** The bytes of the last loaded document; null until one is loaded. */
    public byte[] loadedBytes;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {

        private final InputStream stream;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        /**
         * Only copies the stream into loadedBytes and closes it, drawing nothing, while the
         * library's load renders the document's pages into the view.
         */
        public void load() {
            if (stream == null) {
                return;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                stream.close();
                loadedBytes = out.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
