// Stand-in for the report server's SDK (see README): the info store, kept in one Java properties
// file. Keys: "logontoken"; per object ID "<id>.kind" ("report" or another kind) and "<id>.fileName";
// per report connection k "<id>.connection.<k>.driver" and ".serverName", and, once committed,
// ".customServerName", ".customDatabaseName" and ".originalDataSource".
package com.crystaldecisions.sdk.occa.infostore;

import com.crystaldecisions.sdk.plugin.desktop.common.IReportLogon;
import com.crystaldecisions.sdk.plugin.desktop.report.IReport;
import com.crystaldecisions.sdk.properties.ISDKList;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Properties;

public class InfoStore implements IInfoStore
{
    private final File file;
    private final Properties store = new Properties();

    public InfoStore(String path) throws IOException
    {
        file = new File(path);
        try (Reader in = new FileReader(file))
        {
            store.load(in);
        }
    }

    public String getLogonToken()
    {
        return store.getProperty("logontoken");
    }

    /** Returns the stored objects whose IDs the query's "si_id in (...)" list names. */
    public IInfoObjects query(String query)
    {
        IInfoObjects found = newInfoObjectCollection();
        // Only the text between "si_id in (" and the query's last ")" is read and split on commas,
        // and every other clause is ignored, unlike the SDK, whose query language selects and
        // filters by the whole statement.
        String idList = query.substring(query.indexOf("si_id in (") + "si_id in (".length(), query.lastIndexOf(')'));
        for (String id : idList.split(","))
        {
            int infoObjectID = Integer.parseInt(id);
            String kind = store.getProperty(infoObjectID + ".kind");
            if ("report".equals(kind))
            {
                found.add(new Report(infoObjectID));
            }
            else if (kind != null)
            {
                found.add(new InfoObject(infoObjectID));
            }
        }
        return found;
    }

    public IInfoObjects newInfoObjectCollection()
    {
        return new InfoObjects();
    }

    /** Appends the changed connections of the given reports to the file; later keys win on load. */
    public void commit(IInfoObjects infoObjects) throws IOException
    {
        Properties changes = new Properties();
        for (int i = 0; i < infoObjects.size(); i++)
        {
            // Every committed object is cast to Report, so a non-report in the collection throws
            // here, whereas the SDK commits any info object.
            changes.putAll(((Report)infoObjects.get(i)).changes);
        }
        try (Writer out = new FileWriter(file, true))
        {
            changes.store(out, "committed");
        }
    }

    private static class InfoObjects extends ArrayList<Object> implements IInfoObjects
    {
    }

    private static class InfoObject implements IInfoObject
    {
        final int id;

        InfoObject(int id)
        {
            this.id = id;
        }

        public int getID()
        {
            return id;
        }
    }

    private class Report extends InfoObject implements IReport
    {
        final Properties changes = new Properties();

        Report(int id)
        {
            super(id);
        }

        public String getReportFileName()
        {
            return store.getProperty(id + ".fileName");
        }

        public ISDKList getReportLogons()
        {
            IInfoObjects logons = new InfoObjects();
            for (int k = 0; store.containsKey(id + ".connection." + k + ".driver"); k++)
            {
                logons.add(new ReportLogon(id + ".connection." + k + "."));
            }
            return logons;
        }

        private class ReportLogon implements IReportLogon
        {
            final String key;

            ReportLogon(String key)
            {
                this.key = key;
            }

            public String getServerName()
            {
                return store.getProperty(key + "serverName");
            }

            public String getCustomDatabaseDLLName()
            {
                return store.getProperty(key + "driver");
            }

            public void setOriginalDataSource(boolean originalDataSource)
            {
                changes.setProperty(key + "originalDataSource", Boolean.toString(originalDataSource));
            }

            public void setCustomServerName(String customServerName)
            {
                changes.setProperty(key + "customServerName", customServerName);
            }

            public void setCustomDatabaseName(String customDatabaseName)
            {
                changes.setProperty(key + "customDatabaseName", customDatabaseName);
            }
        }
    }
}
