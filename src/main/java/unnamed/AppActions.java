package unnamed;

import app.io.data.AppData;
import app.io.data.AppDataVersion;

import java.awt.Component;
import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.ExceptionListener;
import java.beans.Expression;
import java.beans.PersistenceDelegate;
import java.beans.Statement;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The File menu's work on the workbook that AdminProperties holds: new, open, open sample, save,
 * save as, import and export, and exit with the save prompt.
 * <p>
 * Format keys: "FF_O" the workbook file (format pair PROP_AP_FD), "FF_X" XML (PROP_AP_FDI),
 * "FF_T" text (PROP_AP_FT) and "FF_C" CSV (PROP_AP_FC). A workbook file holds the password encoded
 * by CredentialCodec (null when there is none), then the workbook's data objects, written by
 * ObjectWriterThread. The XML file holds the data objects written by XMLEncoder; Import reads it
 * back. Text and CSV hold the rows that each data object's getExportableData gives.
 */
public final class AppActions {

    /** The sample workbook that ships with the program, on the class path. */
    static final String SAMPLE = "appData/sample/sample.hlw";

    /** User property: the workbook last opened or saved, opened again at start. */
    static final String LAST_FILE = "user.data.file";

    /** The classes of the workbook's data objects, the only ones a workbook or XML file may make. */
    static final Pattern DATA_CLASSES = Pattern.compile("(app\\.io\\.data|bank|data|lnn|loan)\\.[\\w.$]+");

    /** The classes a workbook file may hold: the data classes, java.lang and java.util classes, arrays of them. */
    static final Pattern WORKBOOK_CLASSES = Pattern.compile("(\\[+L)?(" + DATA_CLASSES.pattern() + "|java\\.(lang|util)\\.[\\w$]+);?|\\[+[ZBCSIJFD]");

    /** The elements and calls WorkbookEncoder writes; an XML file asking for others is not read. */
    static final Set XML_ELEMENTS = new HashSet(Arrays.asList(new String[] { "java", "object", "void", "null", "string",
        "char", "byte", "short", "int", "long", "float", "double", "boolean" }));
    static final Set XML_METHODS = new HashSet(Arrays.asList(new String[] { "newObject", "field", "set", "add", "put" }));

    private AppActions() {
    }

    /*
     * New, open, save
     */

    /**
     * File > New, and the first start: asks to save a modified workbook, then starts an empty one.
     */
    public static void initAdmin(AppSettings context, AdminModel model) {
        AdminProperties admin = (AdminProperties) model;
        if (!askSave(context, admin))
            return;
        admin.newDocument();
        setFile(context, admin, null, null);
    }

    /**
     * File > Open ("FF_O") and Import ("FF_X"): asks to save a modified workbook, then reads the
     * file the user chooses.
     */
    public static void openForm(AppSettings context, AdminProperties admin, String key) {
        if (!askSave(context, admin))
            return;
        File file = chooseFile(context, key, false);
        if (file != null)
            read(context, admin, file, key);
    }

    /**
     * File > Open Sample: asks to save a modified workbook, then reads the sample workbook that
     * ships with the program. It has no file of its own, so Save asks for one.
     */
    public static void openWindow(AppSettings context, AdminProperties admin) {
        if (!askSave(context, admin))
            return;
        String name = new File(SAMPLE).getName();
        try {
            InputStream in = new BufferedInputStream(AppActions.class.getClassLoader().getResourceAsStream(SAMPLE));
            try {
                readWorkbook(context, admin, in, null, name);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            showMessage(context, "app.0", "error.file.read", name);
        }
    }

    /**
     * At start: opens the last workbook again when the user asked for it ("Open the last workbook
     * at start"), otherwise starts an empty one.
     */
    public static void openReportList(AppSettings context, Component displayer) {
        AdminProperties admin = (AdminProperties) context.get("PROP_ADM_ADM");
        String last = context.getUserProperty(LAST_FILE);
        if (context.isUserPropTrue("user.open.file.on.start.up") && last != null && new File(last).isFile()
            && read(context, admin, new File(last), "FF_O"))
            return;
        admin.newDocument();
        setFile(context, admin, null, null);
    }

    /**
     * File > Save: writes the workbook to its file, or asks for one when it has none.
     */
    public static void runAction(AppSettings context, AdminProperties admin, String key) {
        save(context, admin, key);
    }

    /**
     * File > Save As ("FF_O") and File > Import ("FF_X"): the workbook format is written to a new
     * file, the XML format is read back as the workbook.
     */
    public static void export(AppSettings context, AdminProperties admin, String key) {
        if ("FF_O".equals(key))
            submit(context, admin, key);
        else
            openForm(context, admin, key);
    }

    /**
     * Save As ("FF_O") and Export XML ("FF_X"), text ("FF_T") and CSV ("FF_C"): writes the
     * workbook in the format to a file the user chooses.
     */
    public static void submit(AppSettings context, AdminProperties admin, String key) {
        saveAs(context, admin, key);
    }

    /*
     * Exit
     */

    /**
     * File > Exit.
     */
    public static void apply(AppSettings context) {
        confirmExit(context);
    }

    /**
     * Exit and the window's close button: asks to save a modified workbook, then ends the program.
     */
    public static void confirmExit(AppSettings context) {
        if (askSave(context, (AdminProperties) context.get("PROP_ADM_ADM")))
            shutdown(context, 0);
    }

    /**
     * Ends the program with the status given: keeps the user properties and closes the window.
     */
    public static void shutdown(AppSettings context, int status) {
        keepWindowState(context);
        context.saveUserProps();
        MainFrame frame = (MainFrame) context.get("PROP_FRM_AF");
        if (frame != null)
            frame.dispose();
        System.exit(status);
    }

    /**
     * Keeps for the next start the column widths of the tables that BaseTablePanel lists under
     * PR_GNRCTBLE_SVCLWDTHSLST, and the main window's place and size, which MainWindowStartup
     * restores when the app.0 window version (up6.1) is "v1". A window never shown keeps none.
     */
    private static void keepWindowState(AppSettings context) {
        java.util.List panels = (java.util.List) context.get("PR_GNRCTBLE_SVCLWDTHSLST");
        for (int i = 0; panels != null && i < panels.size(); i++)
            ((BaseTablePanel) panels.get(i)).saveColumnWidths();
        MainFrame frame = (MainFrame) context.get("PROP_FRM_AF");
        if (frame == null || !frame.isShowing())
            return;
        java.awt.Rectangle bounds = frame.getBounds();
        context.setUserPref("app.0", AppSettings.getAppProperty("up6.1"), "v1");
        context.setUserPref("app.0", AppSettings.getAppProperty("up6.3"), bounds.x);
        context.setUserPref("app.0", AppSettings.getAppProperty("up6.4"), bounds.y);
        context.setUserPref("app.0", AppSettings.getAppProperty("up6.5"), bounds.width);
        context.setUserPref("app.0", AppSettings.getAppProperty("up6.6"), bounds.height);
    }

    /*
     * Texts
     */

    /**
     * The workbook part of the support description: "[file] [data version] [modified]".
     */
    public static String describe(AppSettings context, AdminProperties admin) {
        File file = admin.getFile();
        AppDataVersion version = (AppDataVersion) admin.get("PROP_MNVRSN");
        StringBuffer buf = new StringBuffer();
        buf.append("[").append(file == null ? AppSettings.getResourceString("new.filename") : file.getPath()).append("]");
        buf.append(" [").append(version == null ? "" : String.valueOf(version.getADVN())).append("]");
        buf.append(" [").append(admin.isDirty()).append("]");
        return buf.toString();
    }

    /**
     * The workbook part of the window title: the workbook's file name, or new.filename for one
     * that has no file. The frame puts the product name before it.
     */
    public static String buildTitle(String appName, String fileName) {
        if (fileName == null)
            return AppSettings.getResourceString("new.filename");
        return fileName;
    }

    /*
     * The steps
     */

    private static boolean save(AppSettings context, AdminProperties admin, String key) {
        File file = admin.getFile();
        if (file == null)
            return saveAs(context, admin, key);
        return write(context, admin, file, key);
    }

    private static boolean saveAs(AppSettings context, AdminProperties admin, String key) {
        File file = chooseFile(context, key, true);
        return file != null && write(context, admin, file, key);
    }

    /**
     * Asks whether to save a modified workbook. False when the user cancels or the save fails.
     */
    private static boolean askSave(AppSettings context, AdminProperties admin) {
        if (!admin.isDirty())
            return true;
        MainFrame frame = (MainFrame) context.get("PROP_FRM_AF");
        // The name the title shows: Open Sample names the workbook but gives it no file.
        String name = frame == null ? null : frame.fileName;
        int answer = JOptionPane.showConfirmDialog(frame,
            context.formatMessage("app.0", "save.changes.txt", new String[] { buildTitle(null, name) }),
            AppSettings.getKeyedResource("app.0", "save.changes.title"),
            JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (answer == JOptionPane.YES_OPTION)
            return save(context, admin, "FF_O");
        return answer == JOptionPane.NO_OPTION;
    }

    /**
     * Shows the shared file chooser with the format's filter. A file saved without the format's
     * ending gets it. The folder is kept as the data folder.
     */
    private static File chooseFile(AppSettings context, String key, boolean save) {
        MainFrame frame = (MainFrame) context.get("PROP_FRM_AF");
        JFileChooser fc = (JFileChooser) context.get("PROP_ADM_FC");
        String dir = context.getUserProperty("user.data.dir");
        fc.setSelectedFile(new File(""));
        if (dir != null && !"".equals(dir))
            fc.setCurrentDirectory(new File(dir));
        String pairKey = formatPairKey(key);
        FileChooserSupport.configureChooser(context, fc, pairKey);
        int answer = save ? fc.showSaveDialog(frame) : fc.showOpenDialog(frame);
        if (answer != JFileChooser.APPROVE_OPTION)
            return null;
        File file = fc.getSelectedFile();
        FormatPair pair = (FormatPair) context.get(pairKey);
        if (save && pair != null && !pair.accept(file))
            file = new File(file.getPath() + pair.getExtension());
        context.setUserPref("user.data.dir", PathFormatter.toPathString(file.getAbsoluteFile().getParentFile()));
        return file;
    }

    /**
     * The format pair (the chooser's filter) of a format key.
     */
    static String formatPairKey(String key) {
        if ("FF_X".equals(key))
            return "PROP_AP_FDI";
        if ("FF_T".equals(key))
            return "PROP_AP_FT";
        if ("FF_C".equals(key))
            return "PROP_AP_FC";
        return "PROP_AP_FD";
    }

    /**
     * Writes the workbook to the file in the format. A workbook file becomes the workbook's file.
     */
    static boolean write(AppSettings context, AdminProperties admin, File file, String key) {
        try {
            if ("FF_O".equals(key)) {
                writeWorkbook(context, admin, file);
                setFile(context, admin, file, file.getName());
                admin.setModified(false);
            } else if ("FF_X".equals(key)) {
                writeXml(admin, file);
            } else {
                writeRows(admin, file, "FF_C".equals(key));
            }
            return true;
        } catch (Exception e) {
            showMessage(context, "app.0", "error.file.write", file.getName());
            return false;
        }
    }

    /**
     * Reads the file in the format as the workbook. False when it cannot be read or its password
     * is not given.
     */
    static boolean read(AppSettings context, AdminProperties admin, File file, String key) {
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(file));
            try {
                if ("FF_X".equals(key))
                    return readXml(context, admin, in);
                return readWorkbook(context, admin, in, file, file.getName());
            } finally {
                in.close();
            }
        } catch (Exception e) {
            showMessage(context, "app.0", "error.file.read", file.getName());
            return false;
        }
    }

    private static void writeWorkbook(AppSettings context, AdminProperties admin, File file)
        throws IOException, InterruptedException {
        char[] pd = admin.getDocument().getPd();
        ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        try {
            out.writeObject(pd == null || pd.length == 0 ? null : CredentialCodec.encodeSecret(context, pd));
            admin.writeDocument(out);
        } finally {
            out.close();
        }
    }

    /**
     * A protected workbook is installed only when the user types its password.
     */
    private static boolean readWorkbook(AppSettings context, AdminProperties admin, InputStream in, File file, String name)
        throws IOException, ClassNotFoundException {
        ObjectInputStream stream = new ObjectInputStream(in) {
            @Override
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                if (!WORKBOOK_CLASSES.matcher(desc.getName()).matches())
                    throw new InvalidClassException(desc.getName(), "not workbook data");
                return super.resolveClass(desc);
            }
        };
        String code = (String) stream.readObject();
        char[] pd = code == null ? null : CredentialCodec.decodeSecret(context, code);
        if (pd != null && !askPassword(context, name, pd))
            return false;
        AppData data = (AppData) stream.readObject();
        admin.setDocument(data);
        admin.setPd(pd);
        setFile(context, admin, file, name);
        admin.setModified(false);
        return true;
    }

    /**
     * Asks for the password of a protected workbook. False when the dialog is cancelled, or when the
     * password typed is wrong (the user is told).
     */
    private static boolean askPassword(AppSettings context, String name, char[] password) {
        MainFrame frame = (MainFrame) context.get("PROP_FRM_AF");
        PasswordDialog dialog = new PasswordDialog(context, frame, name, false);
        dialog.show();
        // OK clears the accepted flag (BaseDialog).
        if (dialog.isCancelled())
            return false;
        if (Arrays.equals(dialog.buildLayout().getSecret(), password))
            return true;
        showMessage(context, "app.15", "dlg.wrong.password", name);
        return false;
    }

    /**
     * Installs the workbook an XML export holds. It has no file and is not saved yet.
     */
    private static boolean readXml(AppSettings context, AdminProperties admin, InputStream in) throws Exception {
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;)
            xml.write(buffer, 0, n);
        SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.toByteArray()), new XmlCheck());
        Failures failures = new Failures();
        XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml.toByteArray()), null, failures);
        Object data = decoder.readObject();
        decoder.close();
        failures.check();
        // Copied through serialization, so the readObject hooks of the model classes restore their
        // transient observers as when a workbook file is read.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(data);
        out.close();
        data = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        admin.setDocument((AppData) data);
        admin.setPd(null);
        setFile(context, admin, null, null);
        admin.setModified(true);
        return true;
    }

    private static void writeXml(AdminProperties admin, File file) throws Exception {
        Failures failures = new Failures();
        WorkbookEncoder encoder = new WorkbookEncoder(new BufferedOutputStream(new FileOutputStream(file)));
        encoder.setExceptionListener(failures);
        for (Iterator i = admin.getModels().iterator(); i.hasNext();)
            ((DataModelBase) i.next()).setPersistenceDelegates(encoder);
        encoder.writeObject(admin.getData());
        encoder.close();
        failures.check();
    }

    /**
     * Text (tab between cells) or CSV (comma): the export rows of each data object, in the order
     * the models are registered.
     */
    private static void writeRows(AdminProperties admin, File file, boolean csv) throws IOException {
        PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
        String separator = csv ? "," : "\t";
        for (Iterator i = admin.getModels().iterator(); i.hasNext();) {
            Object o = admin.get(((DataModelBase) i.next()).getPropertyKey());
            if (o instanceof Exportable)
                writeItem(out, (Exportable) o, false, separator, csv);
        }
        out.close();
        if (out.checkError())
            throw new IOException(file.getPath());
    }

    /**
     * One item: its title row and column names (CSV quotes them), its data row, then each section
     * (header, then its rows), and an empty line after an item with a summary. In a section the
     * column names come before the first row and again after a row that had sections of its own.
     * Returns whether the next row of the section must repeat the column names.
     */
    private static boolean writeItem(PrintWriter out, Exportable item, boolean names, String separator, boolean csv) {
        ReportBase report = item.getExportableData();
        if (report.hasHeaderRow()) {
            writeRow(out, report.getTitleRow(), separator, csv);
            names = true;
        }
        String[] data = report.getDataRow();
        if (data != null) {
            if (names)
                writeRow(out, report.getColumnNames(), separator, csv);
            writeRow(out, data, separator, false);
        }
        int sections = report.getSectionCount();
        for (int s = 0; s < sections; s++) {
            writeRow(out, report.getSectionHeader(s), separator, false);
            Collection rows = report.getSectionRows(s);
            if (rows == null)
                continue;
            boolean rowNames = true;
            for (Iterator i = rows.iterator(); i.hasNext();) {
                Object row = i.next();
                if (row instanceof Exportable)
                    rowNames = writeItem(out, (Exportable) row, rowNames, separator, csv);
            }
        }
        if (report.hasSummary())
            out.println();
        return sections > 0;
    }

    private static void writeRow(PrintWriter out, String[] cells, String separator, boolean quote) {
        if (cells == null)
            return;
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < cells.length; i++) {
            if (i > 0)
                line.append(separator);
            line.append(quote ? ReportBase.quote(cells[i]) : cells[i] == null ? "" : cells[i]);
        }
        out.println(line.toString());
    }

    /**
     * Keeps the workbook's file (and as the last workbook, for the next start) and shows its name
     * in the title.
     */
    private static void setFile(AppSettings context, AdminProperties admin, File file, String name) {
        admin.setFile(file);
        if (file != null)
            context.setUserPref(LAST_FILE, PathFormatter.toPathString(file));
        MainFrame frame = (MainFrame) context.get("PROP_FRM_AF");
        if (frame != null) {
            frame.fileName = name;
            new LayoutChangeListener(frame).propertyChange(null);
        }
    }

    private static void showMessage(AppSettings context, String panelId, String key, String name) {
        JOptionPane.showMessageDialog((MainFrame) context.get("PROP_FRM_AF"),
            context.formatMessage(panelId, key, new String[] { name }),
            AppSettings.getKeyedResource(panelId, key + ".title"), JOptionPane.WARNING_MESSAGE);
    }

    /*
     * XML
     */

    /**
     * Keeps the first failure of an XML encoder or decoder.
     */
    static final class Failures implements ExceptionListener {
        private Exception failure;

        @Override
        public void exceptionThrown(Exception e) {
            if (this.failure == null)
                this.failure = e;
        }

        void check() throws Exception {
            if (this.failure != null)
                throw this.failure;
        }
    }

    /**
     * Refuses an XML file with an element, attribute, class or call that WorkbookEncoder does not
     * write, before XMLDecoder makes anything of it.
     */
    static final class XmlCheck extends DefaultHandler {
        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            boolean known = XML_ELEMENTS.contains(qName);
            for (int i = 0; known && !"java".equals(qName) && i < attributes.getLength(); i++) {
                String name = attributes.getQName(i);
                String value = attributes.getValue(i);
                known = "id".equals(name) || "idref".equals(name) || "method".equals(name) && XML_METHODS.contains(value)
                    || "class".equals(name) && (DATA_CLASSES.matcher(value).matches() || value.matches("java\\.util\\.[\\w$]+")
                        || value.equals(Fields.class.getName()));
            }
            if (!known)
                throw new SAXException(qName);
        }
    }

    /**
     * The XMLEncoder of the workbook. The delegates the models register are kept. The program's
     * other classes are written field by field (the fields serialization writes), so their objects
     * are made and filled again on reading without needing bean setters; sorted maps and sets keep
     * their comparator.
     */
    static final class WorkbookEncoder extends XMLEncoder {
        private static final PersistenceDelegate FIELDS = new FieldsDelegate();
        private static final PersistenceDelegate FIELD = new FieldDelegate();
        private static final PersistenceDelegate SORTED = new SortedDelegate();
        private Set registered;

        WorkbookEncoder(OutputStream out) {
            super(out);
        }

        /**
         * A delegate given for an abstract class is left out: it would make no object and would
         * drop the class's fields from its subclasses' objects.
         */
        @Override
        public void setPersistenceDelegate(Class type, PersistenceDelegate delegate) {
            if (Modifier.isAbstract(type.getModifiers()))
                return;
            if (this.registered == null)
                this.registered = new HashSet();
            this.registered.add(type);
            super.setPersistenceDelegate(type, delegate);
        }

        @Override
        public PersistenceDelegate getPersistenceDelegate(Class type) {
            if (type == null || (this.registered != null && this.registered.contains(type)) || type.isArray()
                || type.isEnum() || type.isPrimitive() || Proxy.isProxyClass(type))
                return super.getPersistenceDelegate(type);
            if (type == Field.class)
                return FIELD;
            if (type == TreeMap.class || type == TreeSet.class)
                return SORTED;
            if (type.getName().startsWith("java"))
                return super.getPersistenceDelegate(type);
            return FIELDS;
        }
    }

    /**
     * Makes the object with Fields.newObject, then sets each field that serialization writes
     * (not static, not transient), class by class up to the first Java class, whose delegate
     * writes the rest (the elements of a list or map).
     */
    static final class FieldsDelegate extends PersistenceDelegate {
        @Override
        protected Expression instantiate(Object oldInstance, Encoder out) {
            return new Expression(oldInstance, Fields.class, "newObject", new Object[] { oldInstance.getClass().getName() });
        }

        @Override
        protected void initialize(Class type, Object oldInstance, Object newInstance, Encoder out) {
            Field[] fields = type.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                int modifiers = fields[i].getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers))
                    continue;
                try {
                    Field field = Fields.field(type.getName(), fields[i].getName());
                    Object value = field.get(oldInstance);
                    if (value != null || field.get(newInstance) != null)
                        out.writeStatement(new Statement(field, "set", new Object[] { oldInstance, value }));
                } catch (Exception e) {
                    out.getExceptionListener().exceptionThrown(e);
                }
            }
            Class superType = type.getSuperclass();
            if (superType != null && !superType.getName().startsWith("java"))
                initialize(superType, oldInstance, newInstance, out);
            else
                super.initialize(type, oldInstance, newInstance, out);
        }
    }

    /**
     * A field is found again by its class and name.
     */
    static final class FieldDelegate extends PersistenceDelegate {
        @Override
        protected Expression instantiate(Object oldInstance, Encoder out) {
            Field field = (Field) oldInstance;
            return new Expression(oldInstance, Fields.class, "field",
                new Object[] { field.getDeclaringClass().getName(), field.getName() });
        }
    }

    /**
     * A sorted map or set is made with its comparator.
     */
    static final class SortedDelegate extends DefaultPersistenceDelegate {
        @Override
        protected Expression instantiate(Object oldInstance, Encoder out) {
            Comparator comparator = oldInstance instanceof SortedMap ? ((SortedMap) oldInstance).comparator()
                : ((SortedSet) oldInstance).comparator();
            if (comparator == null)
                return super.instantiate(oldInstance, out);
            return new Expression(oldInstance, oldInstance.getClass(), "new", new Object[] { comparator });
        }
    }

    /**
     * Called by the XML reader: makes objects and finds their fields.
     */
    public static final class Fields {
        private static final Map FOUND = new HashMap();

        private Fields() {
        }

        /**
         * Makes an object of the class with its constructor of fewest parameters, given null, zero
         * or false; its fields are set next.
         */
        public static Object newObject(String className) throws Exception {
            if (!DATA_CLASSES.matcher(className).matches())
                throw new ClassNotFoundException(className);
            Constructor[] constructors = Class.forName(className).getDeclaredConstructors();
            Constructor constructor = constructors[0];
            for (int i = 1; i < constructors.length; i++) {
                if (constructors[i].getParameterTypes().length < constructor.getParameterTypes().length)
                    constructor = constructors[i];
            }
            Class[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                if (types[i].isPrimitive())
                    args[i] = Array.get(Array.newInstance(types[i], 1), 0);
            }
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        }

        /**
         * The field of the class with the name, made accessible.
         */
        public static synchronized Field field(String className, String name) throws Exception {
            String key = className + "#" + name;
            Field field = (Field) FOUND.get(key);
            if (field == null) {
                if (!DATA_CLASSES.matcher(className).matches())
                    throw new ClassNotFoundException(className);
                field = Class.forName(className).getDeclaredField(name);
                field.setAccessible(true);
                FOUND.put(key, field);
            }
            return field;
        }
    }
}
