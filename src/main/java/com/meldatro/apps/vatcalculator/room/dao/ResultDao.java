/*
 * Room access to the result table. insert returns the new row's id, and rows with equal savedAt
 * values are ordered by id, highest first.
 */
package com.meldatro.apps.vatcalculator.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import entity.ResultEntity;

import java.util.List;

@Dao
public interface ResultDao {
    @Insert
    long insert(ResultEntity resultEntity);

    /** Every saved calculation, newest first. */
    @Query("SELECT * FROM result ORDER BY savedAt DESC, id DESC")
    List<ResultEntity> getAll();
}
