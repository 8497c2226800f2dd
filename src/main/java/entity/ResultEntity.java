/*
 * Room maps each field to a column of the result table through the getters and setters.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved calculation: the CalculationData as JSON and the time it was saved.
 */
@Entity(tableName = "result")
public class ResultEntity {
    /**
     * Left at 0, the id is assigned by Room on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String resultJson;
    /**
     * Defaults to the creation time; rows read back from the table get the stored value.
     */
    private long savedAt = System.currentTimeMillis();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    public long getSavedAt() {
        return savedAt;
    }

    public void setSavedAt(long savedAt) {
        this.savedAt = savedAt;
    }
}
