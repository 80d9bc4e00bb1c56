import com.businessobjects.foundation.logging.ILogger;
import com.businessobjects.foundation.logging.LoggerManager;
import com.crystaldecisions.sdk.framework.CrystalEnterprise;
import com.crystaldecisions.sdk.framework.IEnterpriseSession;
import com.crystaldecisions.sdk.occa.infostore.IInfoObject;
import com.crystaldecisions.sdk.occa.infostore.IInfoObjects;
import com.crystaldecisions.sdk.occa.infostore.IInfoStore;
import com.crystaldecisions.sdk.plugin.desktop.common.IReportLogon;
import com.crystaldecisions.sdk.plugin.desktop.report.IReport;
import com.crystaldecisions.sdk.properties.ISDKList;

import java.util.StringTokenizer;

/**
 * The following code is used to update the path for the XML sample data in the
 * XML report samples.
 * In order to run this utility, you need to copy the sample data from our support
 * site to the directory, from which you need to specify in the newpath parameter.
 **/
public class UpdateXMLSampleReports
{
    private static final ILogger log =
            LoggerManager.getLogger(UpdateXMLSampleReports.class);
    static final String DefaultPath = "http://resources.businessobjects.com/support/downloads/samples/cr/customer_db/";
    static final String XML_XSD_Seperator = ".xml ";

    /**
     * @param args
     *
     *
     * -logontoken: the logon token for your BOE System
     * -reportid: only process report in the set of selected report IDs, separated by blanks
     * -newpath: the <newpath> should be a path which has sample XML data for all reports to be processed
     *
     * Example: UpdateXMLSampleReports -logontoken <logonToken>
     *                                 -newpath "c:\My Code"
     *                                 -reportid "614 930 457 1301 1734"
     *
     */
    public static void main(String[] args)
    {
        String logonToken = null;
        String newPath = null;
        String reportIDs = null;
        IEnterpriseSession es = null;
        try
        {
            //note: all three parameters are required
            for (int i=0; i < args.length-1; i++)
            {
                // A later repetition of the same flag overwrites the earlier value.
                if (args[i].equalsIgnoreCase("-logontoken"))
                {
                    logonToken = args[i+1];
                    i++;
                }
                if (args[i].equalsIgnoreCase("-newpath"))
                {
                    newPath = args[i+1];
                    i++;
                }
                if (args[i].equalsIgnoreCase("-reportid"))
                {
                    reportIDs = args[i+1];
                    i++;
                }
            }
            // Display parameters to the user (the logon token itself is not shown)
            log.info("logontoken:\'" + (logonToken != null ? "<hidden>" : null) + "\' "
                             + "newpath:\'" + newPath  + "\' "
                             + "reportid:\'" + reportIDs + "\'");
            //check parameters, print command line usage
            if (logonToken == null || newPath == null || reportIDs == null)
            {
                log.error("Usage: UpdateXMLSampleReports "
                                 + "-logontoken <logonToken> "
                                 + "-newpath <NewPath> "
                                 + "-reportid \"<ReportID 1> <ReportID 2> "
                                 + "... <ReportID n>\"");
                return;
            }
            //construct query, only query and update the specified reports
            String reportIDField = "";
            // Splits on whitespace, so "614 930  457" becomes "614,930,457"; an all-blank value
            // gives an empty list inside "in ()".
            StringTokenizer st_ReportID = new StringTokenizer(reportIDs);
            while (st_ReportID.hasMoreTokens())
            {
                // Reference comparison works here only because reportIDField starts as the ""
                // literal and every append creates a new String.
                if (reportIDField != "") //seperate with comma
                {
                    reportIDField += ",";
                }
                reportIDField += st_ReportID.nextToken();
            }
            //remove a trailing "\" from the new path
            if (newPath.endsWith("\\"))
            {
                newPath = newPath.substring(0, newPath.length()-1);
            }
            //add "/" at the end of the new path
            if (!newPath.endsWith("/"))
            {
                newPath += '/';
            }
            //logon to the system
            log.info("Logging on to BOE...");
            es = CrystalEnterprise.getSessionMgr().logonWithToken(logonToken);
            log.info("Logon to BOE succeeded.");
            //take query & logon info,query reports to process
            IInfoStore iStore
                    = (IInfoStore)es.getService("", "InfoStore");
            // The IDs are spliced into the query as they are, so each token must be a numeric ID;
            // a non-numeric token makes the query fail and is reported by the catch below.
            String query = "select static from ci_infoobjects, ci_systemobjects where si_id in (" + reportIDField + ")";
            log.info("Query = " + query);
            IInfoObjects infoObjs = iStore.query(query);
            IInfoObjects infoObjsToCommit = iStore.newInfoObjectCollection();
            //for each report process
            for(int i = 0; i < infoObjs.size(); i++)
            {
                IInfoObject infoObj = (IInfoObject)infoObjs.get(i);
                //processing report
                if (infoObj instanceof IReport)
                {
                    boolean bUpdate = false;
                    IReport report = (IReport)infoObj;
                    //iterate through all ReportLogons and update
                    ISDKList reportLogons = report.getReportLogons();
                    String reportFileName = report.getReportFileName();
                    log.info("Processing report \'" + reportFileName + "\' ...");
                    for(int k=0; k < reportLogons.size(); k++)
                    {
                        IReportLogon reportLogon = (IReportLogon)reportLogons.get(k);
                        String serverName = reportLogon.getServerName();
                        log.info("Processing connection \'" + serverName + "\' ...");
                        // Only connections using the XML driver are rewritten; others in the same
                        // report are left unchanged.
                        if(!reportLogon.getCustomDatabaseDLLName().equals("crdb_xml"))
                        {
                            log.info("Connection not using crdb_xml will not get updated.");
                            continue;
                        }
                        //the server name holds "<xml file> <xsd file>"
                        int nIndex = serverName.indexOf(XML_XSD_Seperator);
                        if( nIndex < 0 )
                        {
                            log.info("Connection not referencing the xml sample data from our support site will not get updated.");
                            continue;
                        }
                        //server name
                        nIndex += XML_XSD_Seperator.length();
                        //database name
                        String curDatabaseName = serverName.substring(nIndex);
                        // nIndex now points past the separator, so nIndex-1 drops only the space
                        // and keeps ".xml". Example: "a.xml b.xsd" gives nIndex 6, server "a.xml",
                        // database "b.xsd".
                        String curServerName = serverName.substring(0, nIndex-1);
                        //check if the ServerName and DatabaseName begin with default path & end with default extention
                        if (curServerName.startsWith(DefaultPath) && curServerName.endsWith(".xml")
                                && curDatabaseName.startsWith(DefaultPath) && curDatabaseName.endsWith(".xsd")){
                            //update custom information
                            reportLogon.setOriginalDataSource(false);
                            // Keeps only the file name after DefaultPath and prefixes the
                            // normalized new path, which always ends in "/" at this point.
                            String customServerName = newPath + curServerName.substring(DefaultPath.length(), curServerName.length());
                            String customDatabaseName = newPath + curDatabaseName.substring(DefaultPath.length(), curDatabaseName.length());
                            reportLogon.setCustomServerName(customServerName);
                            reportLogon.setCustomDatabaseName(customDatabaseName);
                            bUpdate = true;
                            log.info("Connection \'" + curServerName + "\' get updated." );
                        }
                        else
                            log.info("Connection not referencing the xml sample data from our support site will not get updated.");
                    }
                    // A report is committed if at least one of its connections was rewritten.
                    if (bUpdate)
                    {
                        infoObjsToCommit.add(report);
                    }
                    if (bUpdate)
                    {
                        log.info("Report will be updated.");
                    }
                    else
                    {
                        log.info("Report will not be updated.");
                    }
                }
                else
                {
                    log.info("ID=" + infoObj.getID() + " is not a report!");
                }
            }
            // Changes are only saved here, in a single commit after every report is processed, so
            // an exception earlier means nothing is written.
            if (infoObjsToCommit.size()>0)
            {
                //commit changes to the system
                iStore.commit(infoObjsToCommit);
            }
            log.info(Integer.toString(infoObjsToCommit.size()) + " report(s) get updated.");
        }
        catch(Exception e)
        {
            log.error(e);
        }
        finally
        {
            //logoff from the system
            if (es != null)
            {
                es.logoff();
            }
        }
    }
}
