// Part of the stand-in for the shop app's backend server: makes its invoice and price list PDFs.
package backend;

import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontSelector;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

/**
 * Text is drawn in Helvetica, and Gujarati or Hindi letters in a TrueType font found under
 * /usr/share/fonts that has them. Without such a font those letters are left out.
 */
final class Pdfs {

    private static final FontSelector FONTS = fontSelector();

    private Pdfs() {
    }

    static byte[] priceList(String language, List<BackendServer.Product> products) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, out);
        document.open();
        document.add(new Paragraph(FONTS.process("Price List (" + language + ")")));
        PdfPTable table = table("Product", "Price");
        for (BackendServer.Product product : products) {
            String name = switch (language) {
                case "gujarati" -> product.productNameGuj;
                case "hindi" -> product.productNameHindi;
                default -> product.productName;
            };
            addRow(table, name, product.price);
        }
        document.add(table);
        document.close();
        return out.toByteArray();
    }

    static byte[] invoice(BackendServer.Bill bill) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, out);
        document.open();
        document.add(new Paragraph(FONTS.process("Invoice " + bill.invoiceId)));
        document.add(new Paragraph(FONTS.process("Name: " + bill.userName)));
        document.add(new Paragraph(FONTS.process("Date: " + bill.date)));
        PdfPTable table = table("Product", "Quantity", "Price", "Total");
        for (BackendServer.Line line : bill.productAdd) {
            addRow(table, line.productName, line.quntitiy, line.price, line.total);
        }
        document.add(table);
        document.add(new Paragraph(FONTS.process("Grand Total: " + bill.grandTotla)));
        document.add(new Paragraph(FONTS.process("Discount: " + bill.discount)));
        document.add(new Paragraph(FONTS.process("Discounted Total: " + bill.discountTotal)));
        document.close();
        return out.toByteArray();
    }

    private static PdfPTable table(String... headings) {
        PdfPTable table = new PdfPTable(headings.length);
        table.setSpacingBefore(10);
        table.setSpacingAfter(10);
        addRow(table, headings);
        return table;
    }

    private static void addRow(PdfPTable table, String... cells) {
        for (String cell : cells) {
            table.addCell(FONTS.process(cell));
        }
    }

    private static FontSelector fontSelector() {
        FontSelector selector = new FontSelector();
        selector.addFont(new Font(Font.HELVETICA, 12));
        // A Gujarati and a Devanagari letter.
        for (char letter : new char[] {'\u0A95', '\u0915'}) {
            BaseFont font = fontWith(letter);
            if (font == null) {
                System.out.println("No font for U+" + Integer.toHexString(letter) + "; such letters are left out of PDFs.");
            } else {
                selector.addFont(new Font(font, 12));
            }
        }
        return selector;
    }

    private static BaseFont fontWith(char letter) {
        try (Stream<Path> files = Files.walk(Path.of("/usr/share/fonts"))) {
            for (Path file : files.filter(f -> f.toString().toLowerCase().endsWith(".ttf")).sorted().toList()) {
                BaseFont font = BaseFont.createFont(file.toString(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
                if (font.charExists(letter)) {
                    return font;
                }
            }
        } catch (IOException e) {
            // No font folder: the letter stays without a font.
        }
        return null;
    }
}
