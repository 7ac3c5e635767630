/*
 * Feeds a list of Song rows to a RecyclerView. onCreateViewHolder inflates item_song, and
 * onBindViewHolder fills that row's image and title from the song at the given position. Each
 * holder registers itself as its row's click listener. A tap looks up the song at the holder's
 * current position and hands it, with the activity, to the SongClickListener. That listener's
 * default method sets the activity's song index and current file, then starts playback.
 */
package app.player.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvalin.maherzain.MainActivity;
import com.galvalin.maherzain.R;

import java.util.List;

/**
 * Shows each song's image and title in a row; a tap on a row goes to the SongClickListener.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {

    /**
     * By default a tapped song is played in the activity.
     */
    public interface SongClickListener {
        /**
         * Because the method is default, an empty implementation gets play-on-tap; it uses
         * song.index, not the row position, to pick the file, and songIndex must be set before
         * currentSong is read from it.
         */
        default void onSongClick(MainActivity activity, Song song) {
            activity.songIndex = song.index;
            activity.currentSong = activity.songFiles[activity.songIndex];
            activity.playSong(activity.currentSong);
        }
    }

    public final MainActivity activity;
    public final List<Song> songs;
    public final SongClickListener listener;

    public SongAdapter(MainActivity activity, List<Song> songs, SongClickListener listener) {
        this.activity = activity;
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(activity).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        Song song = songs.get(position);
        holder.image.setImageResource(song.image);
        holder.title.setText(song.title);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public class SongHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final ImageView image;
        public final TextView title;

        public SongHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.song_image);
            title = itemView.findViewById(R.id.song_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so a row that has been recycled or shifted still
            // maps to the song now shown in it.
            listener.onSongClick(activity, songs.get(getAdapterPosition()));
        }
    }
}
