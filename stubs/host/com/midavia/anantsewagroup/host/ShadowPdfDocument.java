// Stand-in for the host's PdfDocument natives, which Robolectric lacks (a Robolectric shadow); see the class comment.
package com.midavia.anantsewagroup.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the native side of android.graphics.pdf.PdfDocument, which Robolectric does not have
 * (its natives are no-ops, so startPage() throws "document is closed!"). Registered for every run in
 * robolectric.properties. Each finished page keeps its size and the text the code drew on its canvas
 * (the LEGACY canvas's text history); writeTo writes them as a PDF with one Helvetica text object per
 * drawText call. Bitmaps and shapes are not written; the text size is the Paint's when the page is finished
 * (the history keeps the Paint object, not its size at the draw).
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    @RealObject
    private PdfDocument realDocument;
    private final List<int[]> pageSizes = new ArrayList<>();
    private final List<String> pageContents = new ArrayList<>();

    @Implementation
    protected long nativeCreateDocument() {
        // Every document gets the same fixed handle 1 here. On Android this native call returns a
        // new native document pointer, while here the pages live in this shadow's own lists.
        return 1L;
    }

    /**
     * The page size and content rectangle arguments are not used here. On Android the page's
     * drawing is clipped to the content rectangle and moved by it, while these canvases keep raw
     * page coordinates.
     */
    @Implementation
    protected static long nativeStartPage(long nativeDocument, int pageWidth, int pageHeight,
                                          int contentLeft, int contentTop, int contentRight, int contentBottom) {
        // A canvas handle as Canvas() makes one (LEGACY canvases record what is drawn on them);
        // the PdfCanvas releases it when the page is finished.
        return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster", ClassParameter.from(long.class, 0L));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        int height = page.getInfo().getPageHeight();
        ShadowCanvas canvas = Shadows.shadowOf(page.getCanvas());
        StringBuilder content = new StringBuilder();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            ShadowCanvas.TextHistoryEvent text = canvas.getDrawnTextEvent(i);
            content.append("BT /F1 ").append(number(text.paint.getTextSize())).append(" Tf ")
                    .append(number(text.x)).append(' ').append(number(height - text.y)).append(" Td (")
                    .append(text.text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)"))
                    .append(") Tj ET\n");
        }
        pageSizes.add(new int[] {page.getInfo().getPageWidth(), height});
        pageContents.add(content.toString());
        reflector(PdfDocumentReflector.class, realDocument).finishPage(page);
    }

    @Implementation
    protected void nativeWriteTo(long nativeDocument, OutputStream out, byte[] chunk) throws IOException {
        // Objects: 1 catalog, 2 pages, 3 font, then a page and its content stream per page.
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pageSizes.size(); i++) {
            kids.append(4 + 2 * i).append(" 0 R ");
        }
        offsets.add(pdf.size());
        write(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
        offsets.add(pdf.size());
        write(pdf, "2 0 obj\n<< /Type /Pages /Count " + pageSizes.size() + " /Kids [ " + kids + "] >>\nendobj\n");
        offsets.add(pdf.size());
        write(pdf, "3 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>\nendobj\n");
        for (int i = 0; i < pageSizes.size(); i++) {
            int page = 4 + 2 * i;
            // Characters outside ISO-8859-1 become '?' in the written text, unlike Android's PDF
            // output, which embeds the glyphs that were drawn.
            byte[] content = pageContents.get(i).getBytes(StandardCharsets.ISO_8859_1);
            offsets.add(pdf.size());
            write(pdf, page + " 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + pageSizes.get(i)[0] + " "
                    + pageSizes.get(i)[1] + "] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (page + 1) + " 0 R >>\nendobj\n");
            offsets.add(pdf.size());
            write(pdf, (page + 1) + " 0 obj\n<< /Length " + content.length + " >>\nstream\n");
            pdf.write(content);
            write(pdf, "endstream\nendobj\n");
        }
        int xref = pdf.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(pdf, table.toString());
        pdf.writeTo(out);
    }

    private static void write(ByteArrayOutputStream pdf, String text) {
        pdf.write(text.getBytes(StandardCharsets.ISO_8859_1), 0, text.length());
    }

    private static String number(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    @ForType(PdfDocument.class)
    interface PdfDocumentReflector {
        @Direct
        void finishPage(PdfDocument.Page page);
    }
}
