package unnamed;

import java.io.File;

/**
 * Extra file operations
 */
public final class FileUtils
{
	
	/**
	 * Ensures that a directory exists at the specified path
	 * @param dir Path
	 * @return Flag indicating whether the directory exists or was created
	 */
	public static boolean ensureDirectory(String dir)
	{
		File f = new File(dir);
		// Only the last path element is created, so a missing parent makes mkdir fail. An existing
		// plain file yields false.
		if(!f.exists()) return f.mkdir();
		return f.isDirectory();
	}
	
	/**
	 * Alters the extension token on a filename
	 * @param file File whose extension needs to be changed
	 * @param newExt New extension (without the leading full stop)
	 * @return The changed object
	 */
	public static File changeExtension(File file, String newExt)
	{
		if(file == null) return null;
		// A leading dot is dropped so the result does not get two dots.
		if(newExt.startsWith(".")) newExt = newExt.substring(1);
		
		// Find last full stop within the file name itself
		String path = file.getAbsolutePath();
		int i = path.lastIndexOf('.');
		// A dot in a directory name is ignored. For example, /a.b/c becomes /a.b/c.txt and
		// /a/c.old becomes /a/c.txt.
		if(i != -1 && i > path.lastIndexOf(File.separatorChar)) path = path.substring(0,i); // Remove extension
		
		path = path + '.' + newExt;
		return new File(path);
	}
}
