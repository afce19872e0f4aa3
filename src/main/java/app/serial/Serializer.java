/*
 * Converts object state to and from text through readers, writers or strings.
 */
package app.serial;

import java.io.Reader;
import java.io.Writer;

public interface Serializer {
	public Object readFrom( Reader reader );
	public Object parse( String data );
	public void write( Object state, Writer writer );
}
