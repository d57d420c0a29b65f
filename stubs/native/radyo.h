/*
 * Stand-in for the app's native streamer libradyo.so (outside code that can't be had).
 * Shared declarations of radyo_jni.c (the JNI side: settings, PCM hand-over, recording,
 * callbacks into Java) and radyo_stream.c (the stream worker: HTTP/ICY client or local file,
 * MP3 decoding with libmpg123).
 */
#ifndef RADYO_H
#define RADYO_H

#include <pthread.h>
#include <stddef.h>
#include <stdint.h>

/* RADYOPlayerService.PlayerState ordinals */
enum {
    ST_PLAYING = 1, ST_INITIALIZING = 2, ST_BUFFERING = 3, ST_STOPPING = 4, ST_STOPPED = 5,
    ST_CONNECTING = 7, ST_REDIRECTING = 8, ST_STARTING_FILE_THREAD = 9
};

/* first argument of RadioStationManager.streamerStatusMessageReceived */
enum { MSG_STATE = 1, MSG_STREAM_END = 3, MSG_FILE_END = 5 };

/* how a stream's worker ended */
enum { END_NONE = 0, END_EOF, END_FAIL, END_FILE_EOF };

/* one MPEG frame as received, kept until its first sample is handed to Java */
typedef struct {
    unsigned char *data;   /* 4-byte header + body */
    size_t len;
    uint64_t start;        /* stream sample index (all channels) of its first sample */
    int frames;            /* samples per channel the frame stands for */
} rframe;

typedef struct rstream {
    char *url;
    int is_file;
    pthread_t thread;
    int stop;              /* set when the stream is replaced or stopped */
    int worker_done;
    int orphan;            /* replaced while its worker still ran: the worker frees it */

    /* format, known after the first frame */
    int have_format, channels, rate;

    /* decoded PCM, 16-bit interleaved */
    int16_t *ring;
    size_t cap, rpos, count;
    uint64_t written, read;   /* samples put in / taken out since the last clear */
    rframe *fq;               /* frames of the PCM in the ring, oldest first */
    size_t fq_cap, fq_head, fq_count;

    int buffering;            /* waiting until `threshold` samples are buffered */
    size_t threshold;
    int end_kind;             /* END_* once the worker has no more data */
    int end_reported;

    /* play clock: PCM is handed out no faster than real time (plus a small lead) */
    double clock_base;
    uint64_t clock_frames;
    double lead;              /* seconds PCM may run ahead of the clock (the AudioTrack buffer) */

    double seek_req;          /* seconds, < 0 when none (local files only) */
} rstream;

typedef struct {
    pthread_mutex_t lock;
    pthread_cond_t cond;

    /* values set from Java */
    int initial_buffer_bytes, initial_buffer_seconds;
    int rebuffer_bytes, rebuffer_seconds;
    int probe_size, low_memory, told_buffer_size, duration;
    char *refresh_url;

    rstream *current;
    unsigned gen;             /* bumped whenever `current` changes */
} rstate;

extern rstate g;

/* radyo_jni.c: queue a status message (caller holds g.lock; dropped unless st is current) */
void radyo_post_status(rstream *st, int msg, int p1, int p2);
/* radyo_jni.c: queue the ICY headers + bitrate and the audio setup (caller holds g.lock) */
void radyo_post_format(rstream *st, const char *headers, int bitrate, int channels, int rate);
/* radyo_jni.c: queue a metadata block (caller holds g.lock) */
void radyo_post_metadata(rstream *st, const unsigned char *data, size_t len);
/* radyo_jni.c: the worker ended (caller holds g.lock) */
void radyo_stream_ended(rstream *st, int end_kind);
/* radyo_jni.c: samples to buffer before (re)starting playback (caller holds g.lock) */
size_t radyo_threshold(rstream *st, int initial);

/* radyo_stream.c */
void *radyo_worker(void *arg);
double radyo_now(void);
void radyo_timed_wait(double seconds);   /* waits on g.cond, g.lock held */
void radyo_stream_clear(rstream *st);     /* drops buffered PCM and frames, g.lock held */
void radyo_stream_free(rstream *st);

#endif
