/*
 * Builds and shows error reports. showErrorDialog assembles an HTML details table (error type,
 * product, version, license and system properties) and, when enabled, a log section. It derives a
 * plain-text copy of that HTML by tag replacement and hands both versions to an ErrorDialog2
 * window. showError calls showErrorDialog directly, while showErrorDetailed and showFatalError go
 * through showErrorWithLog, which first sets the shared static logEnabled flag. When showLog is
 * true, the details are appended to the message and the application is shut down after the dialog.
 * printConfigurationError needs no context: it writes system details and the stack trace to
 * System.err and repeats a summary in a message dialog.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;

/**
 * Class used to show an error dialog with details of the error.
 */

public final class ErrorDialog
   {
   /**
    * Shared by every call. It starts false and only showErrorWithLog sets it, and nothing here
    * clears it. After the first detailed or fatal error, every later dialog also gathers the stack
    * trace and log entries, including those from plain showError calls.
    */
   private static boolean logEnabled = false;

   private static final ErrorDialogHelper helper = new ErrorDialogHelper();


   /**
    * Show an error dialog.
    *
    * @param  parent  The parent Frame object.
    * @param  context  The panel context object.
    * @param  message  The error message to show to the user.
    * @param  exception  The exception that caused this error.
    * @param  showLog  TRUE if the log should be shown also.
    */

   public static void showErrorDialog(Component parent, AppSettings context, String message, Exception exception,
                        boolean showLog, FadingOverlayWindow sfw, int type)
      {
      // Filled only inside the logEnabled branch, either from the exception itself or, for
      // ErrorFactory wrappers, from its cause.
      StackTraceElement[] trace = null;
      
      StringBuffer log = new StringBuffer("");
      
      //==============================================//
      //   d e t a i l s   g o   f i r s t           //
      //==============================================//
      log.append("<p><H3>ERROR DETAILS...</H3><TABLE>");
   
      log.append("<TR><TD>Error Type:</TD><TD>");
      
      // The error type row uses the message alone for these message-style exception types. Any
      // other exception gives its full toString() (class name plus message), and a null exception
      // gives " none ".
      if (exception instanceof TitledPanel || exception instanceof UserMessageException ||
                exception instanceof MessageException2 || exception instanceof RefreshData)
         log.append(exception.getMessage());
      else
         if (exception == null)
            log.append(" none ");
         else
            {
            final String t = exception.toString();
            
            log.append(t);
            }

      log.append("</TD></TR>");

      // Product, license and system rows are added only when a context is supplied; with a null
      // context the report holds just the error type row.
      if (context != null)
         {
         final String pn1 = AppSettings.getAppProperty("ap7.0.1");
         final String pn2 = AppSettings.getAppProperty("ap7");
         final String pn3 = AppSettings.getAppProperty("ap7.0");
         final String pt1 = context.getEdition();

         final String ar1 = AppSettings.getAppProperty("ap8");
         final String ar2 = AppSettings.getAppProperty("ap9");

         // These two values are written later as Version Date and Build Date. They are read from
         // user preferences in the "app.0" section, with the second argument taken from the
         // application properties.
         final String ar3 = context.getUserPref("app.0", AppSettings.getAppProperty("up0"));
         final String ar4 = context.getUserPref("app.0", AppSettings.getAppProperty("up3"));
         
         final String en1 = context.getUserPref("app.0", AppSettings.getAppProperty("up1"));
         final String en2 = context.getUserPref("app.0", AppSettings.getAppProperty("up2"));

         

         // License fields default to empty strings and the registration count to "0", so the rows
         // below still render when no license information exists.
         String lk1 = "";
         String lk2 = "";
         String lk3 = "";
         String lk4 = "";         
         String lk5 = "0";
         String lk6 = "";      
         String lk7 = "";          
         String lk8 = "";   
         String lk9 = "";         

         LicenseInfo licINFO;
         
         // License details are used only when the context holds a LicenseInfo under "PROP_LK_LK"
         // and that object has license data; otherwise the defaults stay.
         if ((licINFO = ((LicenseInfo)context.get("PROP_LK_LK"))) != null && licINFO.getLicenseData() != null)
            {
            lk1 = licINFO.getLicenseKey();

            if (licINFO.hasCoupon())
               {
               lk6 = licINFO.getCoupon();
               }

            // Client and managed licenses report client, key and status. Every other license
            // reports its type, length and expiry instead, matching the two row groups written
            // further down.
            if (licINFO.isClientLicense() || licINFO.isManagedLicense())
               {
               lk7 = licINFO.getClient();
               lk8 = licINFO.getKey();
               lk9 = licINFO.getStatus();
               }
            else
               {
               lk2 = AppSettings.getResourceString("license.type." + licINFO.getLicenseType());
               
               // Type 1 licenses give their length in days and all others in months; the label
               // chosen when the rows are written follows the same test.
               if (licINFO.getLicenseType() == 1)
                  lk3 = String.valueOf(licINFO.getLicenseDays());
               else
                  lk3 = String.valueOf(licINFO.getLicenseMonths());

               // The expiry is written as the raw getTime() number, not as a formatted date.
               lk4 = String.valueOf(licINFO.getExpiryDate().getTime());
               }

            // A missing registration list counts as zero.
            lk5 = String.valueOf(licINFO.getRegistrations() == null ? 0 : licINFO.getRegistrations().size());
            }
           
         int nEvents = -1;
                        
         if (en1 != null) nEvents = en1.length();
         if (en2 != null) nEvents += en2.length();
         
         long ct1 = context.getUserPrefLong("app.0", AppSettings.getAppProperty("up4"));
         long ct2 = context.getUserPrefLong("app.0", AppSettings.getAppProperty("up5"));
           
         // Example: with ct1 = 1234, 1234 * 1.1 = 1357.4, which UK grouping formats as "1,357.4".
         // With ct2 = 7, ct2 / 2 gives "3.5". With two registrations, the row reads
         // "1,357.4-2-3.5".
         NumberFormat nf = NumberFormat.getInstance(Locale.UK);
   
         nf.setMaximumFractionDigits(2);

         final String cmt1 = nf.format(ct1 * 1.1);
         final String cmt2 = lk5;
         final String cmt3 = nf.format((double)ct2 / 2);
                       
         log.append("<TR><TD>Error&nbsp;Category:</TD><TD>").append(cmt1).append("-").append(cmt2).append("-").append(cmt3).append("</TD></TR>");
         
         
         //==============================================//
         //   p r o d u c t   a n d   v e r s i o n   i n f o    //
         //==============================================//
         
         log.append("<TR><TD>Product:</TD><TD>").append(pn1).append("</TD></TR>");
         // The product code is pn2 and pn3 joined without a separator.
         log.append("<TR><TD>Product Code:</TD><TD>").append(pn2).append(pn3).append("</TD></TR>");
         log.append("<TR><TD>Product Type:</TD><TD>").append(pt1).append("</TD></TR>");

         log.append("<TR><TD>Version:</TD><TD>").append(ar1).append("</TD></TR>");
         log.append("<TR><TD>Version Date:</TD><TD>").append(ar3).append("</TD></TR>");
         log.append("<TR><TD>Build:</TD><TD>").append(ar2).append("</TD></TR>");
         log.append("<TR><TD>Build Date:</TD><TD>").append(ar4).append("</TD></TR><BR>");
         
         // These rows test licINFO itself rather than its license data, so a LicenseInfo without
         // license data still produces them, filled with the empty defaults.
         if (licINFO != null && licINFO.hasCoupon())
            log.append("<TR><TD>Coupon:</TD><TD>").append(lk6).append("</TD></TR>");
         
         if (licINFO != null && (licINFO.isClientLicense() || licINFO.isManagedLicense()))
            {
            log.append("<TR><TD>Client:</TD><TD>").append(lk7).append("</TD></TR>");
            log.append("<TR><TD>Key:</TD><TD>").append(lk8).append("</TD></TR>");
            log.append("<TR><TD>Status:</TD><TD>").append(lk9).append("</TD></TR>");
            }
         else
            {
            log.append("<TR><TD>License Type:</TD><TD>").append(lk2).append("</TD></TR>");
            
            // With no LicenseInfo, the months label is used with an empty value.
            if (licINFO != null && licINFO.getLicenseType() == 1)
               log.append("<TR><TD>License Days:</TD><TD>").append(lk3).append("</TD></TR>");            
            else
               log.append("<TR><TD>License Months:</TD><TD>").append(lk3).append("</TD></TR>");
            
            log.append("<TR><TD>Expiry Date:</TD><TD>").append(lk4).append("</TD></TR>");
            }
         
         log.append("<TR><TD>License Key:</TD><TD>").append(lk1).append("</TD></TR>");
         
         //==============================================//
         //   s y s t e m   p r o p e r t i e s         //
         //==============================================//
         
         log.append("<TR><TD>Java Version:</TD><TD>").append(System.getProperty("java.runtime.version")).append("</TD></TR>");
         // System properties are read when the report is built; StringBuffer.append writes "null"
         // for a missing one.
         log.append("<TR><TD>Java Vendor:</TD><TD>").append(System.getProperty("java.vendor")).append("</TD></TR>");

         log.append("<TR><TD>OS Name:</TD><TD>").append(System.getProperty("os.name")).append("</TD></TR>");
         log.append("<TR><TD>OS Arch:</TD><TD>").append(System.getProperty("os.arch")).append("</TD></TR>");
         log.append("<TR><TD>OS Version:</TD><TD>").append(System.getProperty("os.version")).append("</TD></TR>");

         log.append("</TABLE>");
         }

      Frame mainFrame;
   
      // The dialog's owner is the component itself when it is a Frame; otherwise it is the main
      // frame stored in the context under "PROP_FRM_AF". A non-Frame parent therefore needs a
      // non-null context.
      if (parent instanceof Frame)
         mainFrame = (Frame) parent;
      else
         mainFrame = ((MainFrame) context.get("PROP_FRM_AF"));

      if (logEnabled)
         {
         ArrayList logEntries;

         // ErrorFactory exceptions are treated as wrappers: their cause's trace is used, and no
         // trace is logged when there is no cause.
         if (exception instanceof ErrorFactory)
            {
            final Throwable t = exception.getCause();

            if (t != null)
               trace = ((Throwable)t).getStackTrace();
            }
         else if (exception != null)
            trace = exception.getStackTrace();

         if (trace != null)
            {
            // Each frame is passed to AppSettings.log with a fixed prefix. This happens before
            // getLogEntries is called, so anything that call records is already in place when the
            // log section is built.
            for (int i = 0; i < trace.length; ++i)
               AppSettings.log("K$__$_" + trace[i].toString());
            }

         // The ERROR LOG heading appears only when there is at least one entry; each entry becomes
         // one line ending in a break.
         if ((logEntries = AppSettings.getLogEntries()) != null && logEntries.size() != 0)
            {
            log.append("<p><H3>ERROR LOG...</H3>");
   
            for (int i = 0; i < logEntries.size(); ++i)
               log.append((String)logEntries.get(i)).append("<BR>");
            }
         }

      //=============================================//
      //   c l e a n   U p   p l a i n   v e r s i o n    //
      //=============================================//
      HashMap repList = new HashMap();

      // Replacements for the plain copy turn table cells into tabs, rows and breaks into newlines,
      // and &nbsp; into a space. Paragraphs and lower-case headings become a blank line, and
      // upper-case headings a single newline. The heading keys use \d so that any heading level
      // matches.
      repList.put("<TD>", "\t");
      repList.put("<TR>", "\n");
      repList.put("<p>", "\n\n");
      repList.put("<h\\d>", "\n\n");
      repList.put("</h\\d>", "\n\n");
      repList.put("<H\\d>", "\n");
      repList.put("</H\\d>", "\n");
      repList.put("<BR>", "\n");
      repList.put("&nbsp;", " ");

      // The plain copy is built from exactly the text the dialog shows in HTML: the message,
      // followed by the details only when showLog is true.
      StringBuffer plainLog = new StringBuffer(TextUtils.replaceAllAndStripTags(message + (showLog ? log.toString() : ""), repList));

      //=============================================//
      //   s h o w   t h e   d i a l o g             //
      //=============================================//
      ErrorDialog2 dialog = new ErrorDialog2(context, mainFrame, showLog, (message + (showLog ? log.toString() : "")), plainLog.toString());	

      // When an overlay window is given, it receives the same type value before the dialog appears
      // and again after the dialog and any shutdown call return.
      if (sfw != null)
         sfw.handleMessage(type);

      dialog.repaint();
      dialog.show();

      // showLog also makes the error fatal: once the dialog returns, AppActions.shutdown is called
      // with -1.
      if (showLog)
         AppActions.shutdown(context, -1);     
      
      if (sfw != null)
         sfw.handleMessage(type);
      }


   /**
    * Show an Error message to the user.
    *
    * @param comp  The parent component for this pop-up.
    * @param context  The panel context object.
    * @param message  The error message to show to the user.
    * @param exception  The exception that caused this error.
    * @param logMessage  Not used.
    * @param fatal  Not used.
    */

   public static void showError(java.awt.Component comp, AppSettings context, String message, Exception exception,
                                String logMessage, boolean fatal)
      {
      // No details, no shutdown and no overlay on this path; the log is still gathered if
      // logEnabled was set by an earlier call.
      showErrorDialog(comp, context, message, exception, false, null, 0);
      }


   /**
    * Show an Error message to the user, including the error log.
    *
    * @param comp  The parent component for this pop-up.
    * @param context  The panel context object.
    * @param message  The error message to show to the user.
    * @param exception  The exception that caused this error.
    * @param logMessage  Not used.
    * @param fatal  TRUE if the details should be shown and the application shut down.
    * @param sfw  Reference to the overlay window if applicable.
    */

   private static void showErrorWithLog(java.awt.Component comp, AppSettings context, String message, Exception exception,
                                String logMessage, boolean fatal, FadingOverlayWindow sfw, int type)
      {
      // The shared flag is set before delegating. The fatal argument becomes showErrorDialog's
      // showLog, which both appends the details and triggers shutdown.
      logEnabled = true;
      showErrorDialog(comp, context, message, exception, fatal, sfw, type);
      }


   /**
    * Passes true for fatal whatever its own argument is, so this path always enables the log,
    * shows details and ends with shutdown.
    */
   public static void showErrorDetailed(java.awt.Component comp, AppSettings context, String message, Exception exception,
                                String logMessage, boolean fatal)
      {
      showErrorWithLog(comp, context, message, exception, logMessage, true, null, 0);
      }

    
   public static void showFatalError(java.awt.Component comp, AppSettings context, Exception exception, boolean showLog)
      {
      // The exception's toString() is embedded in the HTML message, so exception must be non-null
      // here.
      String message = "<h2>Unexpected Error - Configuration Problem</h2>" +
                      "<p>Unfortunately the following unexpected error has occurred:" +
                      "<TABLE>" +
                      "<TR>" +
                         "<TD>&nbsp;&nbsp;</TD>" +
                         "<TD>" + exception.toString() + "</TD>" +
                         "<TD>&nbsp;&nbsp;</TD>" +
                      "</TR>" +
                      "</TABLE>"+
                      "<p>This problem can sometimes be fixed by re-installing the software " +
                      "and trying to run it again.  If you have already tried this, then please copy " +
                      "this error message (by using the Clipboard button), visit the support " +
                      "pages on our website, and report the error.";

      // Routed as fatal, so the dialog carries the details and log and the application shuts down
      // afterwards. showErrorWithLog does not pass the "Fatal Application Error" text on.
      showErrorWithLog(comp, context, message, exception, "Fatal Application Error", true, null, 0);
      }


   /**
    * Print out an error message on System.err to indicate the cause of
    * the configuration problem, and show it in a message dialog.
    *
    * @param e  The exception that cause this error.
    */

   public static final void printConfigurationError(Throwable e)
      {
      // Uses only the throwable and system properties; no context or frame is involved.
      String errorMsg = e.getMessage();
      String f1 = null;
      String f2 = null;
                  
      // p3 reads " => [vendor] [runtime version]" and p4 reads " => [os name] [arch] [version]
      // [patch level]"; any missing property shows as "null".
      String p3 = " => [" + System.getProperty("java.vendor") + "] [" +
                               System.getProperty("java.runtime.version") + "]";
      
      String p4 = " => [" + System.getProperty("os.name") + "]"+
                               " [" + System.getProperty("os.arch") + "]"+
                               " [" + System.getProperty("os.version") + "]"+
                               " [" + System.getProperty("sun.os.patch.level") + "]";

      StackTraceElement[] stack = null;
      
      // stack stays null only for an ErrorFactory with no cause. In that case the ERROR and TRACE
      // sections are skipped on System.err, though the message still appears in the dialog.
      if (e instanceof ErrorFactory)
         {
         final Throwable t = e.getCause();
         
         if (t != null)
            stack = ((Throwable)t).getStackTrace();
         }
      else
         stack = e.getStackTrace();
      
      System.err.println(" ");
      System.err.println("Please visit the support pages on our website and report the following error.");
      System.err.println(" ");

      System.err.println("SYSTEM:");
      System.err.println(p3);
      System.err.println(p4);
      System.err.println(" ");

      if (stack != null)
         {
         System.err.println("ERROR:");      
         System.err.println(" => " + errorMsg);
         System.err.println(" ");
      
         System.err.println("TRACE:");   
         for (int i = 0; i < stack.length; ++i)
            {
            System.err.println(" => " + stack[i].toString());

            // The first two frames are kept in f1 and f2 so the dialog shows a short trace. A
            // one-frame trace leaves f2 null and omits its line, and a null stack omits both.
            if (i == 0)
               f1 = " => " + stack[i].toString();
            else
               if (i == 1)
                  f2 = " => " + stack[i].toString();
            }
         }
         
      System.err.println(" ");
      System.err.println(" ");

      // A read-only JTextPane lets the user select and copy the text, as the message asks.
      JTextPane bodyPanel = new JTextPane();

      bodyPanel.setEditable(false);

      bodyPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
				                                                 BorderFactory.createEmptyBorder(10, 10, 20, 10)));
                
      String text = "The following Java Configuration Error has been detected while trying to run\n" +
                          "this software:\n" +
                          "\n" + errorMsg + "\n" + 
                          (f1 == null ? "" : f1 + "\n") +
                          (f2 == null ? "" : f2 + "\n") + 
                          p3 + "\n" + p4 + "\n" +
                          "\n" + 
                          "Please use your mouse to highlight this error message and copy it to the \n" +
                          "clipboard, then visit the support pages on our and then website, and report \n" +
                          "the error.  Thank you. \n";

      bodyPanel.setText(text);
      
      // With a null parent, JOptionPane uses its default frame; the call returns once the user
      // closes the dialog.
      JOptionPane.showMessageDialog(null, bodyPanel, "Java Configuration Error", JOptionPane.ERROR_MESSAGE);
      }

   }
