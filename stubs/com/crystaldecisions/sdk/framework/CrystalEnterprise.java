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
            return (serverKind, serviceName) -> store;
        };
    }
}
