// Stand-in for the report server's SDK (see README): only what UpdateXMLSampleReports calls.
package com.crystaldecisions.sdk.framework;

public interface ISessionMgr
{
    IEnterpriseSession logonWithToken(String logonToken) throws Exception;
}
