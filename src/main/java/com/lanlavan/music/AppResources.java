/*
 * Groups integer resource id constants into nested classes by kind: color, drawable, id, layout,
 * mipmap, string, style and xml. Each nested class has only a private constructor, so it is never
 * instantiated and is used just for its static fields. The fields are public static but not final,
 * so they can be reassigned at runtime. Within every nested class, the values increase in the
 * order the fields are declared.
 */
package com.lanlavan.music;

public final class AppResources {
  /**
   * The private constructor keeps the outer class from being instantiated as well.
   */
  private AppResources() {
  }

  /**
   * Ids for the color entries, named for shades such as black, white and purple_200.
   */
  public static final class color {
    public static int black = 2131034145;

    public static int ic_launcher_background = 2131034185;

    public static int purple_200 = 2131034209;

    public static int purple_500 = 2131034210;

    public static int purple_700 = 2131034211;

    public static int teal_200 = 2131034224;

    public static int teal_700 = 2131034225;

    public static int white = 2131034230;

    private color() {
    }
  }

  /**
   * Ids for the drawable entries, covering the fallback icons, the launcher layers, the
   * ic_widget_* button icons, the notification small icon and the widget_* backgrounds and
   * progress pieces.
   */
  public static final class drawable {
    /**
     * The values here are not contiguous: they jump between ic_widget_shuffle,
     * media3_notification_small_icon and widget_artwork_frame.
     */
    public static int ic_fallback_headphone = 2131165304;

    public static int ic_fallback_logo = 2131165305;

    public static int ic_launcher_background = 2131165306;

    public static int ic_launcher_foreground = 2131165307;

    public static int ic_widget_favorite = 2131165308;

    public static int ic_widget_favorite_filled = 2131165309;

    public static int ic_widget_next = 2131165310;

    public static int ic_widget_pause = 2131165311;

    public static int ic_widget_play = 2131165312;

    public static int ic_widget_prev = 2131165313;

    public static int ic_widget_repeat = 2131165314;

    public static int ic_widget_shuffle = 2131165315;

    public static int media3_notification_small_icon = 2131165391;

    public static int widget_artwork_frame = 2131165412;

    public static int widget_btn_bg = 2131165413;

    public static int widget_btn_bg_active = 2131165414;

    public static int widget_card_bg = 2131165415;

    public static int widget_glass_bg_dark = 2131165416;

    public static int widget_glass_bg_light = 2131165417;

    public static int widget_library_albums = 2131165418;

    public static int widget_library_artists = 2131165419;

    public static int widget_library_favorites = 2131165420;

    public static int widget_library_folders = 2131165421;

    public static int widget_library_playlists = 2131165422;

    public static int widget_library_recent = 2131165423;

    public static int widget_library_shuffle = 2131165424;

    public static int widget_library_songs = 2131165425;

    public static int widget_play_btn_bg = 2131165426;

    public static int widget_progress_fill = 2131165427;

    public static int widget_progress_track = 2131165428;

    private drawable() {
    }
  }

  /**
   * Ids for views, grouped by name prefix into card_*, mini_*, playlist_widget_*, song_row_* and
   * widget_* sets.
   */
  public static final class id {
    /**
     * The values skip numbers, so an id cannot be computed from a neighbouring one.
     */
    public static int card_albums = 2131230836;

    public static int card_artists = 2131230837;

    public static int card_favorites = 2131230839;

    public static int card_folders = 2131230840;

    public static int card_playlists = 2131230841;

    public static int card_recent = 2131230842;

    public static int card_shuffle = 2131230844;

    public static int card_songs = 2131230845;

    public static int mini_art_frame = 2131230963;

    public static int mini_controls = 2131230964;

    public static int mini_widget_art = 2131230965;

    public static int mini_widget_btn_next = 2131230966;

    public static int mini_widget_btn_play_pause = 2131230967;

    public static int mini_widget_btn_prev = 2131230968;

    public static int mini_widget_progress = 2131230969;

    public static int mini_widget_title = 2131230970;

    public static int playlist_widget_art = 2131231000;

    public static int playlist_widget_btn_play = 2131231001;

    public static int playlist_widget_info = 2131231002;

    public static int playlist_widget_list = 2131231003;

    public static int playlist_widget_name = 2131231004;

    public static int song_row_art = 2131231044;

    public static int song_row_artist = 2131231045;

    public static int song_row_duration = 2131231046;

    public static int song_row_root = 2131231047;

    public static int song_row_title = 2131231048;

    public static int widget_art = 2131231116;

    public static int widget_art_frame = 2131231117;

    public static int widget_artist = 2131231118;

    public static int widget_btn_favorite = 2131231119;

    public static int widget_btn_next = 2131231120;

    public static int widget_btn_play_pause = 2131231121;

    public static int widget_btn_prev = 2131231122;

    public static int widget_btn_shuffle = 2131231123;

    public static int widget_info_layout = 2131231124;

    public static int widget_library_root = 2131231125;

    public static int widget_mini_root = 2131231126;

    public static int widget_now_playing_root = 2131231127;

    public static int widget_playlist_root = 2131231128;

    public static int widget_progress = 2131231129;

    public static int widget_title = 2131231130;

    private id() {
    }
  }

  /**
   * Ids for the five layouts, whose names match the widget_* prefixes used by the id constants
   * above.
   */
  public static final class layout {
    public static int widget_library_shortcuts = 2131427398;

    public static int widget_mini_player = 2131427399;

    public static int widget_now_playing_preview = 2131427400;

    public static int widget_playlist = 2131427401;

    public static int widget_playlist_song_row = 2131427402;

    private layout() {
    }
  }

  /**
   * Ids for the launcher icon variants: regular, foreground, monochrome, store and round.
   */
  public static final class mipmap {
    public static int ic_launcher = 2131492864;

    public static int ic_launcher_foreground = 2131492865;

    public static int ic_launcher_monochrome = 2131492866;

    public static int ic_launcher_playstore = 2131492867;

    public static int ic_launcher_round = 2131492868;

    private mipmap() {
    }
  }

  /**
   * Ids for the string entries; the fields store only integer ids, not the string values
   * themselves.
   */
  public static final class string {
    /**
     * The entries from com_google_firebase_crashlytics_mapping_file_id through project_id are
     * named after Google and Firebase configuration keys.
     */
    public static int app_name = 2131623964;

    public static int com_google_firebase_crashlytics_mapping_file_id = 2131623975;

    public static int gcm_defaultSenderId = 2131624029;

    public static int google_api_key = 2131624030;

    public static int google_app_id = 2131624031;

    public static int google_crash_reporting_api_key = 2131624032;

    public static int google_storage_bucket = 2131624033;

    public static int project_id = 2131624117;

    /**
     * The widget_* strings are names, descriptions and button labels for the widgets.
     */
    public static int widget_artwork = 2131624139;

    public static int widget_favorite = 2131624140;

    public static int widget_library_description = 2131624141;

    public static int widget_library_name = 2131624142;

    public static int widget_mini_player_description = 2131624143;

    public static int widget_mini_player_name = 2131624144;

    public static int widget_next = 2131624145;

    public static int widget_no_playlists = 2131624146;

    public static int widget_now_playing_description = 2131624147;

    public static int widget_now_playing_name = 2131624148;

    public static int widget_play_pause = 2131624149;

    public static int widget_playlist_description = 2131624150;

    public static int widget_playlist_name = 2131624151;

    public static int widget_previous = 2131624152;

    public static int widget_repeat = 2131624153;

    public static int widget_select_playlist = 2131624154;

    public static int widget_shuffle = 2131624155;

    private string() {
    }
  }

  /**
   * Holds a single theme id.
   */
  public static final class style {
    public static int Theme_MyApplication = 2131689768;

    private style() {
    }
  }

  /**
   * Ids for the XML resources: backup and data-extraction rules, file paths, and one *_widget_info
   * entry for each of the four widgets.
   */
  public static final class xml {
    public static int backup_rules = 2131820544;

    public static int data_extraction_rules = 2131820545;

    public static int file_paths = 2131820546;

    public static int library_shortcuts_widget_info = 2131820549;

    public static int mini_player_widget_info = 2131820550;

    public static int now_playing_widget_info = 2131820551;

    public static int playlist_widget_info = 2131820552;

    private xml() {
    }
  }
}
