// Stand-in for the host platform: the format of a header column.
package kd.hrmp.hies.entry.common.dto;

public class FieldHeaderWriterFormat {
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        return "comment: " + comment;
    }
}
