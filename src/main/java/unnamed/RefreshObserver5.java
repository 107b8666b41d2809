package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
    * Observer that reloads the owner's table model on every change
    */
   final class RefreshObserver5 implements Observer {
       private AccountTablePanel owner;

       RefreshObserver5(AccountTablePanel owner) {
           super();
           this.owner = owner;
       }

       public final void update(Observable o, Object arg) {
           // The source and argument are ignored. Any notification triggers a full reload of the
           // owner's model.
           owner.tableModel.reload();
       }
} // end class RefreshObserver5
