package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * ObservableValue class - used to implement the observer/observable
 * pattern so that listeners can be registered and receive
 * notifications of changes to this object.
 */

public abstract class ObservableValue extends Observable implements java.util.Observer
   {
   /** The value we're notifying people about. */

   private Object value;


   /**
    * Get the value.
    *
    * @return the value.
    */

   public final synchronized Object getValue()
      { return(value); }


   /**
    * Notify all registered observers.
    */

   @Override
   public void notifyObservers()
      { super.notifyObservers(value); }


   /**
    * Register an observer to be notified.
    *
    * @param o Observer to be added.
    */

   @Override
   public void addObserver(Observer o)
      { super.addObserver(o); }

   
   /**
    * Create a notifier that forwards its values to this object.
    *
    * @return  A new ChangeNotifier for this value.
    */

   public final Observable newChangeNotifier()
      {
      // The new notifier has this value as its observer, so anything it notifies reaches update()
      // and then setValue().
      Observable o = new ChangeNotifier2();
      
      o.addObserver(this);
      return(o);
      }


   /**
    * Update the value.  All observers will be notified.
    *
    * @param o  The observable which has updated.
    * @param arg  The newly available value.
    */

   @Override
   public void update(Observable o, Object arg)
      { setValue(arg);  }



   /**
    * Set the value.  All observers will be notified unless the
    * new value is the same as the current nominated value (ie.
    * this only happens if the new value and the old value are
    * different instances).
    *
    * @param value  The new nominated value.
    */

   public final synchronized void setValue(Object value)
      {
      // Compares by reference. An equal but distinct object still notifies, while setting the same
      // instance again, including null over null, does nothing.
      if (value != this.value)
         {
         this.value = value;
         // Required because Observable.notifyObservers does nothing unless the changed flag is
         // set, and it clears that flag afterwards.
         setChanged();
         // Runs while holding this object's lock, since setValue is synchronized, so observers are
         // called under that lock.
         notifyObservers(this.value);
         }
      }
   
   

   /**
    * Obtain the observable changer associated with a property.
    *
    * @param  context  The panel context object.
    * @param  property  The property to find.
    * @return  The object associated with the property.
    * @throws  RuntimeException  if this could not be performed.
    */

   protected static ObservableValue getObservable(AppSettings context, String property)
      {
      NamedRegistry gom;
         
      // A missing registry is thrown as an error rather than returned as null; the message shows
      // the null lookup.
      if ((gom = (NamedRegistry) context.get("PROP_GUIOM_GOM_NAME")) == null)
         throw new RuntimeException("get Gui Obs Mng = " + gom);
      else
         return((ObservableValue) gom.lookup(property));
      }


   /**
    * Set the observable changer associated with a property.
    *
    * @param  context  The panel context object.
    * @param  property  The property name to set.
    * @param  observable  The observable that is associated with the property.
    * @throws  RuntimeException  if this could not be performed.
    */

   protected static void setObservable(AppSettings context, String property, ObservableValue observable)
      {
      NamedRegistry gom;
         
      if ((gom = (NamedRegistry) context.get("PROP_GUIOM_GOM_NAME")) == null)
         throw new RuntimeException("set Gui Obs Mng = " + gom);
      else
         gom.register(property, observable);
      }
   }
