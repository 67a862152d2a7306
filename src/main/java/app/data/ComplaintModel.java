/*
 * A mutable holder of one complaint's strings. Callers fill it through the setters and read it
 * back through the getters, with no checks or conversion in between.
 */
package app.data;

/**
 * One complaint of the customer-support list.
 */
public final class ComplaintModel {
   /**
    * Every field starts as an empty string, so a getter called before its setter gives an empty
    * string rather than null. A setter given null does store null, though.
    */
   private String id = "";
   private String ticket = "";
   private String category = "";
   private String subCategory = "";
   private String screenshot = "";
   private String issue = "";
   private String response = "";
   private String status = "";
   private String addedTime = "";
   private String solvedTime = "";

   public void setId(String id) { this.id = id; }
   public String getTicket() { return ticket; }
   public void setTicket(String ticket) { this.ticket = ticket; }
   public void setCategory(String category) { this.category = category; }
   public void setSubCategory(String subCategory) { this.subCategory = subCategory; }
   public void setScreenshot(String screenshot) { this.screenshot = screenshot; }
   public String getIssue() { return issue; }
   public void setIssue(String issue) { this.issue = issue; }
   public String getResponse() { return response; }
   public void setResponse(String response) { this.response = response; }
   public String getStatus() { return status; }
   public void setStatus(String status) { this.status = status; }
   public String getAddedTime() { return addedTime; }
   public void setAddedTime(String addedTime) { this.addedTime = addedTime; }
   public void setSolvedTime(String solvedTime) { this.solvedTime = solvedTime; }
}
