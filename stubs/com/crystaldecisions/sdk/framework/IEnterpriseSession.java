// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.crystaldecisions.sdk.framework;

public interface IEnterpriseSession
{
    Object getService(String serverKind, String serviceName);

    void logoff();
}
