/*
 * Swing action that passes every trigger straight to the owning Defaults' refresh, holding no
 * state besides that owner.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
    * Refresh button listener
    */
   final class RefreshAction2 extends AbstractAction {
       private Defaults owner;

        RefreshAction2(Defaults owner) {
           super();
           this.owner = owner;
       }

       public final void actionPerformed(ActionEvent e) {
           this.owner.refresh();
       }
} // end class RefreshAction2
