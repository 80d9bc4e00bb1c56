// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.crystaldecisions.sdk.framework;

import com.crystaldecisions.sdk.occa.infostore.InfoStore;

public class CrystalEnterprise
{
    /** Logs on to the info store kept in the file that the system property "infostore" names. */
    public static ISessionMgr getSessionMgr()
    {
        return logonToken -> {
            InfoStore store = new InfoStore(System.getProperty("infostore"));
            if (!logonToken.equals(store.getLogonToken()))
            {
                throw new Exception("Logon refused: the logon token is not valid.");
            }
            return new IEnterpriseSession()
            {
                public Object getService(String serverKind, String serviceName)
                {
                    return store;
                }

                /** The file-backed store holds nothing open between calls, so there is nothing to release. */
                public void logoff()
                {
                }
            };
        };
    }
}
