/*
 * Collects music for the app: getAllSongs reads MP3 and WMA entries from the external MediaStore
 * audio table into Music objects, and getAllLocalList returns the two sounds bundled as raw
 * resources.
 */
package com.belderix.taylorble.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belderix.taylorble.R;
import com.belderix.taylorble.bean.LocalMusic;
import com.belderix.taylorble.bean.Music;

import java.util.ArrayList;

public class AudioUtils {
    /**
     * 返回获取外部存储中音乐信息的列表
     */
    public static ArrayList<Music> getAllSongs(Context context){
        // Only rows whose MIME type is audio/mpeg or audio/x-ms-wma are returned; the two
        // selection arguments fill the two placeholders in order.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,//在多媒体数据库中，每行数据的唯一整数ID对应的列名
                        MediaStore.Audio.Media.DISPLAY_NAME, //文件名
                        MediaStore.Audio.Media.TITLE,//歌曲标题显示的字符串
                        MediaStore.Audio.Media.DURATION, //时长
                        MediaStore.Audio.Media.ARTIST, //歌手
                        MediaStore.Audio.Media.ALBUM,  //专辑
                        MediaStore.Audio.Media.YEAR,
                        MediaStore.Audio.Media.MIME_TYPE,  //文件类型
                        MediaStore.Audio.Media.SIZE,  //文件大小
                        MediaStore.Audio.Media.DATA  //文件路径
                },
                "mime_type=?"+ " or mime_type=?",//过滤
                new String[]{"audio/mpeg","audio/x-ms-wma"},
                null
        );

        ArrayList<Music> musicArraylist = new ArrayList<>();
        // Columns are read by position, so indexes 1 to 9 must follow the projection order above;
        // column 0, the row id, is never read. An empty result skips the loop and returns an empty
        // list.
        if(cursor.moveToFirst()){
            do{
                Music music = new Music();

                music.setFileName(cursor.getString(1));

                music.setTitle(cursor.getString(2));

                music.setDuration(cursor.getInt(3));

                music.setSinger(cursor.getString(4));

                music.setAlbum(cursor.getString(5));

                if(cursor.getString(6) != null){
                    music.setYear(cursor.getString(6));
                }else{
                    music.setYear("未知");
                }

                // Other MIME values leave the type unset.
                if("audio/mpeg".equals(cursor.getString(7).trim())){
                    music.setType("mp3");
                }else if("audio/x-ms-wma".equals(cursor.getString(7).trim())){
                    music.setType("wma");
                }

                if(cursor.getString(8) != null){
                    // Bytes are converted to megabytes and the text cut to four characters:
                    // 3,670,016 bytes gives 3.5 and "3.5M", while 12,345,678 bytes gives 11.773...
                    // and "11.7M".
                    float size = cursor.getInt(8)/1024f/1024f;
                    String sizeText = size+"";
                    music.setSize(sizeText.substring(0,Math.min(4, sizeText.length()))+"M");
                }else {
                    music.setSize("未知");
                }

                // The file path stays unset when the column is null.
                if(cursor.getString(9) != null){
                    music.setFileUrl(cursor.getString(9));
                }

                musicArraylist.add(music);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return musicArraylist;
    }

    /**
     * Each entry pairs a raw resource id with its display name; a new list is built on every call.
     */
    public static ArrayList<LocalMusic> getAllLocalList(){
        ArrayList<LocalMusic> list = new ArrayList<>();
        list.add(new LocalMusic(R.raw.progradebells1, "progradebells1"));
        list.add(new LocalMusic(R.raw.progradebells2, "progradebells2"));
        return list;
    }
}
