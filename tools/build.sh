# Resource build and source staging, run by Maven in generate-sources: tools/build.sh <build dir>
set -e
T=${1:-target}; A=$T/aar; S=$T/staged-sources; G=$S
rm -rf $S; mkdir -p $S $T/test-classes/com/android/tools $T/classes
# Sources: src/main/java and stubs/java, less the files that README.md lists under "Left out of the build"
python3 - "$S" <<'PY'
import os, re, sys
readme = open('README.md', encoding='utf-8').read()
part = readme.split('## Left out of the build', 1)[1].split('\n## ', 1)[0]
out = set(re.findall(r'^- `([^`]+)`', part, re.M))
for root in ('src/main/java', 'stubs/java'):
    for d, _, files in os.walk(root):
        for f in files:
            p = os.path.join(d, f)
            if p in out or not f.endswith(('.java', '.kt')):
                continue
            dst = os.path.join(sys.argv[1], os.path.relpath(p, root))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.abspath(p), dst)
PY
FW=/usr/share/android-framework-res/framework-res.apk
R=""; P=""
for a in $A/*.aar; do d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d; [ -d $d/res/values ] && sed -i -E 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#' $d/res/values/*.xml; [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x 'META-INF/*'
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then R="$R -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi; done
# host stand-in resources (package 0x7f) with the library resources
aapt package -f -m -M src/main/AndroidManifest.xml -S stubs/res $R --auto-add-overlay -I $FW -J $G -F $T/host.ap_ --extra-packages ${P#:}
# this module's resources: built against the host (moved to 0x20 meanwhile), then moved to 0x21
python3 tools/repackage.py $T/host.ap_ $T/host20.ap_ 7f:20
rm -rf $T/rb; mkdir -p $T/rb
aapt package -f -m -M src/main/bundle/AndroidManifest.xml -S src/main/res -I $FW -I $T/host20.ap_ -J $T/rb -F $T/bundle.ap_ \
  --extra-packages ctrip.android.view.slideviewlib:ctrip.android.publicproduct.home
python3 tools/repackage.py $T/bundle.ap_ $T/classes/bundle.ap_ 7f:21 20:7f
(cd $T/rb && find . -name R.java) | while read r; do mkdir -p $G/$(dirname $r); sed 's/0x7f/0x21/g' $T/rb/$r > $G/$r; done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(realpath $T/host.ap_)" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
