/*
 * Prints an HTML document by laying it out in a JEditorPane at the page's imageable width and, for
 * each page index the PrinterJob asks for, painting only the leaf views that fit inside that
 * page's clip. printDocument sets up the pane and starts the job, and the job then calls print.
 * The fields lastPage, pageOffset and pendingY carry how far down the document earlier pages
 * reached. They are reset when print finds nothing left to paint or when printing fails, so the
 * same object can print again.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.text.View;
import javax.swing.text.html.HTMLDocument;

/**
 * Prints an HTML document page by page through a JEditorPane.
 */

public final class HtmlPrintable
implements Printable
{
    /**
     * Only a page index above this one advances the offset, so repeated calls for the same page
     * paint the same slice of the document.
     */
    private int lastPage = -1;
    private JEditorPane editorPane;
    /**
     * pageOffset is the document y at the top of the current page. pendingY is how far the next
     * page advances, shortened to the top of any leaf that did not fit.
     */
    private double pendingY = 0.0, pageOffset = 0.0;
    private boolean shrinkToFit = true;
    private PageFormat pageFormat = new PageFormat();
    private PrinterJob printerJob = PrinterJob.getPrinterJob();

    @Override
    public final int print(Graphics g, PageFormat f, int pageIndex) {
        double shrink = 1.0;
        Graphics2D g2d = (Graphics2D)g;

        editorPane.setSize((int)f.getImageableWidth(), Integer.MAX_VALUE);
        // layout the html text
        editorPane.validate();

        View rootView = editorPane.getUI().getRootView(editorPane);

        if (shrinkToFit && editorPane.getMinimumSize().getWidth() > f.getImageableWidth()) {
            // Example: an imageable width of 468 and a minimum width of 600 give shrink 0.78;
            // dividing the clip by it keeps the same physical area in scaled units.
            shrink = f.getImageableWidth() / editorPane.getMinimumSize().getWidth();
            g2d.scale(shrink, shrink);
        }

        g2d.setClip(
            (int)(f.getImageableX() / shrink), (int)(f.getImageableY() / shrink),
            (int)(f.getImageableWidth() / shrink), (int)(f.getImageableHeight() / shrink)
        );

        // track the next y position with the pageOffset, this relates
        // to the view's coordinate system
        if (pageIndex > lastPage) {
            lastPage = pageIndex;
            // Move down by what the previous page used, then assume a full page until paintView
            // finds a leaf that crosses the bottom edge.
            pageOffset += pendingY;
            pendingY = g2d.getClipBounds().getHeight();
        }

        g2d.translate(g2d.getClipBounds().getX(), g2d.getClipBounds().getY());

        // After the translate the clip starts at 0,0, and placing the root at -pageOffset lifts
        // everything already printed above the clip.
        if (paintView(
            g2d, 
            new Rectangle(0, (int)-pageOffset, (int)editorPane.getMinimumSize().getWidth(), (int)editorPane.getPreferredSize().getHeight()), 
            rootView))
        
        {
            return Printable.PAGE_EXISTS;
        } else {
            // reset for next printing
            pageOffset = 0.0;
            pendingY = 0.0;
            lastPage = -1;
            return Printable.NO_SUCH_PAGE;
        }
    }//end print
        
    /**
     * Shows the native print dialog and prints the given document.
     */
    public final void printDocument(HTMLDocument htmlDocument) {
        editorPane = new JEditorPane();
        editorPane.setContentType("text/html");
        editorPane.setDocument(htmlDocument);
        if (printerJob.printDialog()) {
            printerJob.setPrintable(this, pageFormat);

            try {
                printerJob.print();
            } catch (PrinterException e) {
                // reset for next printing
                pageOffset = 0.0;
                pendingY = 0.0;
                lastPage = -1;
                System.err.println("Error Printing Document: " + e.getMessage());
                JOptionPane.showMessageDialog(null, "Error Printing Document: " + e.getMessage(),
                    "Print", JOptionPane.ERROR_MESSAGE);
            }
        }
    }//end printDocument

    /**
     * Iterates through a given view's sub views and paints them.
     */
    private boolean paintView(Graphics2D g2d, Shape shape, View view) {
        boolean somethingPainted = false;
        Rectangle clip = g2d.getClipBounds();

        if (view.getViewCount() > 0) {
            for (int i=0; i < view.getViewCount(); i++) {
                Shape allocation;
                if ((allocation = view.getChildAllocation(i, shape)) != null) {
                    if (paintView(g2d, allocation, view.getView(i))) {
                        somethingPainted = true;
                    }
                }
            }
        } else {
            // Any leaf whose bottom reaches the page top counts as content, even if it is
            // deferred, so printing continues until every leaf lies above the page.
            if (shape.getBounds().getMaxY() >= clip.getY()) {
                somethingPainted = true;

                // paint a view which is higher than one page
                if (shape.getBounds().getHeight() > clip.getHeight() && shape.intersects(clip)) {
                    view.paint(g2d, shape);
                } else {
                    // Leaves that start above the page top and are not taller than a page were
                    // painted on an earlier page, so they are skipped here.
                    if (shape.getBounds().getY() >= clip.getY()) {
                        if (shape.getBounds().getMaxY() <= clip.getMaxY()) {
                            view.paint(g2d, shape);
                        } else {
                            // Deferred leaf: with a clip height of 700, a leaf spanning 650 to 720
                            // sets pendingY to 650, and the next page starts there.
                            if (shape.getBounds().getY() < pendingY) {
                                pendingY = shape.getBounds().getY();
                            }
                        }
                    }
                }
            }
        }

        return somethingPainted;
    }//end paintView

}//end HtmlPrintable
