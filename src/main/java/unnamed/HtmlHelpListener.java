/*
 * On each action event, prints the owner's currently displayed help document through a new
 * HtmlPrintable.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.text.html.HTMLDocument;

/**
    * Print button listener
    */
   final class HtmlHelpListener implements ActionListener {
       private Defaults owner;

       HtmlHelpListener(Defaults owner) {
           super();
           this.owner = owner;
       }

       public final void actionPerformed(ActionEvent e) {
           HtmlPrintable doc = new HtmlPrintable();
           // The cast requires the source's document to be an HTMLDocument; any other document
           // type throws ClassCastException.
           doc.printDocument((HTMLDocument) owner.documentSource.getDocument());
       }
} // end class HtmlHelpListener
