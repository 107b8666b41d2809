package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * <p>A {@link Base64OutputStream} will write data to another
 * <tt>OutputStream</tt>, given in the constructor, and
 * encode/decode to/from Base64 notation on the fly.</p>
 *
 * <p>The option flag 1 selects encoding; without it the data written
 * is decoded. The int parameter of the constructor is the sum of the
 * options.</p>
 */
public final class Base64OutputStream extends FilterOutputStream
{
	/** Track encoding or decoding */
	private boolean encoding;
	/** Index of current byte in the buffer */
	private int bufferPos;
	/** Ascii byte array */
	private byte[] buffer;
	/** Size of encoded data buffer */
	private int bufferSize;
	/** Current line length */
	private int lineLength;
	/** Option to break lines */
	private boolean breakLines;
	/** Temporary data holding area */
	private byte[] outputBuffer;
	/** Has the stream been closed? */
	private boolean closed;
	
	/**
	 * <p>Constructs a {@link Base64OutputStream} in encode or
	 * decode mode.</p>
	 *
	 * <p>Valid options:<pre>
	 *   1: Encode as data is written; otherwise decode.
	 *   8: don't break lines at 76 characters
	 *     (only meaningful when encoding)
	 * </pre></p>
	 *
	 * <p>Example: <tt>new Base64OutputStream(System.out, 1)</tt></p>
	 *
	 * @param source The OutputStream to which data will be written
	 * @param options Specified options
	 */
	public Base64OutputStream(OutputStream source, int options)
	{
		super(source);
		// Flag 8 set turns line breaking off; other bits do not affect it.
		breakLines = (options & 8) != 8;
		encoding = (options & 1) == 1;
		// Encoding turns groups of 3 raw bytes into 4 characters; decoding turns groups of 4
		// characters into up to 3 bytes.
		bufferSize = encoding? 3: 4;
		buffer = new byte[bufferSize];
		bufferPos = 0;
		lineLength = 0;
		closed = false;
		outputBuffer = new byte[4]; // Small buffer to avoid new operations
	}
	
	/**
	 * Writes the byte to the output stream after converting to/from
	 * Base64 notation. When encoding, bytes are buffered three at a
	 * time before the output stream actually gets a write() call.
	 * When decoding, bytes are buffered four at a time.
	 * @param theByte Byte
	 * @throws IOException An I/O error
	 */
	public final void write(int theByte) throws IOException
	{
		// Encoding mode?
		if(encoding)
		{
			buffer[bufferPos++] = (byte) theByte;
			if(bufferPos >= bufferSize)  // Enough to encode
			{
				out.write(Hasher.encode3to4(outputBuffer, buffer,
					bufferSize));
				
				// Each full group adds 4 characters, so a newline follows every 19 groups: 76
				// characters from 57 input bytes.
				lineLength += 4;
				if(breakLines && lineLength >= 76)
				{
					out.write('\n');
					lineLength = 0;
				}
				bufferPos = 0;
			}
		}
		else	// Not in encoding mode
		{
			// Buffer valid chars, skip white space (-5), reject the rest
			if(Hasher.decodabet[theByte & 0x7F] > -5)
			{
				// The lookup above masks with 0x7F, so a byte with the high bit set is judged by
				// its low 7 bits.
				buffer[bufferPos++] = (byte) theByte;
				if(bufferPos >= bufferSize)   // Enough to output
				{
					// count is how many bytes the 4 characters produced, so only that many are
					// written.
					int count = Hasher.decode4to3(buffer,
						0, outputBuffer, 0);
					out.write(outputBuffer, 0, count);
					bufferPos = 0;
				}
			}
			else if(Hasher.decodabet[theByte & 0x7F] != -5)
			{
				throw new IOException("Invalid character in BaseXX data.");
			}
		}
	}
	
	/**
	 * Calls write(...) method on each byte in array
	 * @param theBytes Array of bytes
	 * @param off Offset in array
	 * @param len Length of data to process
	 * @throws IOException An I/O error
	 */
	public final void write(byte[] theBytes, int off, int len)
		throws IOException
	{
		// Each byte goes through the single-byte write, so buffering, line breaks and validation
		// all apply.
		for(int i = 0; i < len; i++)
		{
			write(theBytes[off + i]);
		}
	}
	
	/**
	 * Ensures the end of the Base64 block is written
	 * @throws IOException An I/O error
	 */
	public final void close() throws IOException
	{
		// Handle partial output
		if(bufferPos > 0)
		{
			if(encoding)
			{
				// A final group of 1 or 2 bytes is encoded with bufferPos as its length.
				out.write(Hasher.encode3to4(outputBuffer, buffer, bufferPos));
				bufferPos = 0;
			}
			else
			{
				// When decoding, 1 to 3 leftover characters are an error, and the underlying
				// stream is then not closed.
				throw new IOException("BaseXX input not properly padded.");
			}
		}
		
		// Flush and close previous stream
		super.close();
		
		buffer = null;
		out = null;
	}
}
