/*
 * Builds a TextRecord from one cursor row. It decodes the path blob into text and copies the
 * integer fields and package name as stored.
 */
package app.db.schema;

import android.content.Context;
import android.database.Cursor;

import app.clean.model.TextRecord;
import app.database.ByteCodec;

import java.io.UnsupportedEncodingException;

public class TextRecordMapper {
    public static TextRecord fromCursor(Context context, Cursor cs) {
        TextRecord record = new TextRecord();
        byte[] path = cs.getBlob(cs.getColumnIndex("path"));
        try {
            // The shared codec is created lazily from the given context on first use, and later
            // calls reuse it.
            if (ByteCodec.instance == null) {
                ByteCodec.instance = new ByteCodec(context);
            }
            String decoded = new String(ByteCodec.decode(ByteCodec.instance.key, path), "UTF-8");
            record.content = decoded;
            record.text = decoded;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        record.textId = cs.getInt(cs.getColumnIndex("text_id"));
        record.warn = cs.getInt(cs.getColumnIndex("warn"));
        record.daysBefore = cs.getInt(cs.getColumnIndex("days_before"));
        record.type = cs.getInt(cs.getColumnIndex("type"));
        record.version = cs.getInt(cs.getColumnIndex("version"));
        record.packageName = cs.getString(cs.getColumnIndex("pkg_name"));
        return record;
    }
}
