#!/bin/sh
# Writes the placeholder sounds: short generated tones (needs sox: apt-get install -y sox libsox-fmt-all).
# Run from the repository root: sh tools/placeholders/make_sounds.sh
set -e
out=src/main/res/raw
mkdir -p "$out"
tone() { # name seconds synth-arguments...
    name=$1; len=$2; shift 2
    sox -n -r 22050 -c 1 "$out/$name.ogg" synth "$len" "$@" fade 0 "$len" 0.02 vol 0.5
}
tone click 0.05 sine 1200
tone clear 0.15 sine 500
tone undo 0.12 sine 700
tone hint 0.2 sine 880
tone wrong 0.3 square 180
tone correct 0.25 sine 660:990
tone bonus 0.3 sine 990:1320
tone reward 0.3 sine 784:1175
tone coin 0.12 sine 1568
tone wheel_spin 0.05 square 900
tone wheel_spin_completed 0.3 sine 523:1047
tone level_completed 0.4 sine 523:1047
tone level_unlocked 0.4 sine 392:784
tone popup_open 0.1 sine 600:900
tone popup_close 0.1 sine 900:600
tone background_music 2 sine 220 sine 330
