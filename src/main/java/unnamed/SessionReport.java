/*
 * An immutable value that pairs a report model with a session id. The constructor rejects nulls,
 * and equals and hashCode use both fields.
 */
package unnamed;

public final class SessionReport extends ReportBase {
  public final ReportModel report;
  public final String sessionId;

  public SessionReport(ReportModel report, String sessionId) {
    // Each null check runs before its field is assigned, so the exception message names the
    // argument that was null.
    if (report == null) {
      throw new NullPointerException("Null report");
    }
    this.report = report;
    if (sessionId == null) {
      throw new NullPointerException("Null sessionId");
    }
    this.sessionId = sessionId;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReportBase) {
      ReportBase that = (ReportBase) o;
      return (this.report.equals(((SessionReport) that).report))
          && (this.sessionId.equals(((SessionReport) that).sessionId));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiplying by the odd constant 1000003 before each XOR spreads the bits, so swapping the
    // two fields' hashes usually changes the result.
    h$ *= 1000003;
    h$ ^= report.hashCode();
    h$ *= 1000003;
    h$ ^= sessionId.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "CrashlyticsReportWithSessionId{"
        + "report=" + report
        + ", sessionId=" + sessionId
        + "}";
  }

}
