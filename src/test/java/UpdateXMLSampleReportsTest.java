/*
 * Runs UpdateXMLSampleReports.main against a temporary properties-file info store and reads back
 * what it committed. Each test gets the same seeded store from writeStore and calls main through
 * run, which captures standard error. The tests check that only report 1's first connection is
 * rewritten, and that a missing flag, a refused token or a non-numeric ID leaves the file
 * byte-for-byte unchanged.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdateXMLSampleReportsTest
{
    static final String Sample = UpdateXMLSampleReports.DefaultPath;
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Path store;

    @Before
    public void writeStore() throws Exception
    {
        store = folder.newFile("infostore.properties").toPath();
        // Report 1's connections 1 to 3 each differ from connection 0 in one way: another xml
        // location, no xsd, or the crdb_odbc driver; ID 2 is a folder and 3 is a report the first
        // test does not list.
        Files.write(store, String.join("\n",
                "logontoken=token",
                "1.kind=report",
                "1.connection.0.driver=crdb_xml",
                "1.connection.0.serverName=" + Sample + "c.xml " + Sample + "c.xsd",
                "1.connection.1.driver=crdb_xml",
                "1.connection.1.serverName=c:/data/c.xml " + Sample + "c.xsd",
                "1.connection.2.driver=crdb_xml",
                "1.connection.2.serverName=" + Sample + "c.xml",
                "1.connection.3.driver=crdb_odbc",
                "1.connection.3.serverName=" + Sample + "c.xml " + Sample + "c.xsd",
                "2.kind=folder",
                "3.kind=report",
                "3.connection.0.driver=crdb_xml",
                "3.connection.0.serverName=" + Sample + "c.xml " + Sample + "c.xsd").getBytes());
        // The stub session manager opens the store named by this property, so it must be set
        // before main runs.
        System.setProperty("infostore", store.toString());
    }

    private String run(String... args)
    {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true));
        try
        {
            UpdateXMLSampleReports.main(args);
        }
        finally
        {
            // Restored in finally so a throwing main does not leave later tests writing their
            // errors into this buffer.
            System.setErr(stderr);
        }
        return err.toString();
    }

    @Test
    public void rewritesOnlyTheSampleConnectionsOfTheListedReports() throws Exception
    {
        // The doubled and trailing blanks in the ID list, and the folder ID 2, must not produce
        // any error output.
        assertEquals("", run("-logontoken", "token", "-newpath", "c:\\My Code\\", "-reportid", "1  2 "));
        Properties after = new Properties();
        try (Reader in = new FileReader(store.toFile()))
        {
            after.load(in);
        }
        // Worked example: newpath c:\My Code\ loses its trailing backslash and gains /c.xml,
        // giving c:\My Code/c.xml.
        assertEquals("c:\\My Code/c.xml", after.getProperty("1.connection.0.customServerName"));
        assertEquals("c:\\My Code/c.xsd", after.getProperty("1.connection.0.customDatabaseName"));
        assertEquals("false", after.getProperty("1.connection.0.originalDataSource"));
        for (String untouched : new String[] {"1.connection.1.", "1.connection.2.", "1.connection.3.", "3.connection.0."})
        {
            assertNull(untouched, after.getProperty(untouched + "customServerName"));
            assertNull(untouched, after.getProperty(untouched + "originalDataSource"));
        }
    }

    @Test
    public void writesNothingOnAMissingFlagARefusedTokenOrABadID() throws Exception
    {
        // Commit appends to the file, so any write at all would change these bytes.
        byte[] before = Files.readAllBytes(store);
        assertTrue(run("-logontoken", "token", "-newpath", "x").startsWith("Usage: UpdateXMLSampleReports"));
        assertTrue(run("-logontoken", "other", "-newpath", "x", "-reportid", "1").contains("Logon refused"));
        // The bad ID follows a valid one, so report 1 must not be committed either.
        assertTrue(run("-logontoken", "token", "-newpath", "x", "-reportid", "1 a").contains("NumberFormatException"));
        assertArrayEquals(before, Files.readAllBytes(store));
    }
}
