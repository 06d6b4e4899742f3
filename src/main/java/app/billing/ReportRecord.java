/*
 * Describes one report entry: name, id, start and end, type, format, status, owner, source, note,
 * date and total. Each is a Gson-exposed string that starts null. It is Serializable through
 * BaseModel, and its setters store values unchanged.
 */
package app.billing;

import com.google.gson.annotations.Expose;

public class ReportRecord extends BaseModel {
    /**
     * reportName has a setter but no getter, so it is read only through this public field. Every
     * other field has both a getter and a setter.
     */
    @Expose
    public String reportName = null;
    @Expose
    public String reportId = null;
    /**
     * reportStart, reportEnd and reportDate are text, so sorting them as strings matches time
     * order only when every value uses the same zero-padded format.
     */
    @Expose
    public String reportStart = null;
    @Expose
    public String reportEnd = null;
    @Expose
    public String reportType = null;
    @Expose
    public String reportFormat = null;
    @Expose
    public String reportStatus = null;
    @Expose
    public String reportOwner = null;
    @Expose
    public String reportSource = null;
    @Expose
    public String reportNote = null;
    @Expose
    public String reportDate = null;
    /**
     * reportTotal is text, so adding totals requires parsing first: "5" + "7" joins to "57" rather
     * than giving 12.
     */
    @Expose
    public String reportTotal = null;

    public ReportRecord() {
        super();
    }

    public String getReportStart() {
        return reportStart;
    }
    public String getReportType() {
        return reportType;
    }
    public String getReportEnd() {
        return reportEnd;
    }
    public String getReportDate() {
        return reportDate;
    }
    public String getReportStatus() {
        return reportStatus;
    }
    public String getReportOwner() {
        return reportOwner;
    }
    public String getReportNote() {
        return reportNote;
    }
    public String getReportFormat() {
        return reportFormat;
    }
    public String getReportTotal() {
        return this.reportTotal;
    }
    public String getReportSource() {
        return reportSource;
    }
    public String getReportId() {
        return reportId;
    }

    public void setReportStart(String val) {
        reportStart = val;
    }

    public void setReportType(String val) {
        reportType = val;
    }

    public void setReportEnd(String val) {
        reportEnd = val;
    }

    public void setReportDate(String val) {
        reportDate = val;
    }

    public void setReportStatus(String val) {
        reportStatus = val;
    }

    public void setReportOwner(String val) {
        reportOwner = val;
    }

    public void setReportNote(String val) {
        reportNote = val;
    }


    public void setReportFormat(String val) {
        reportFormat = val;
    }


    public void setReportTotal(String val) {
        reportTotal = val;
    }

    public void setReportSource(String val) {
        reportSource = val;
    }

    public void setReportId(String val) {
        reportId = val;
    }
    public void setReportName(String val) {
        reportName = val;
    }
}
