#!/usr/bin/env python3
"""Build step run by Maven at generate-sources (see pom.xml).

1. Copies src/main/java, less the files listed in build/not-built/*.txt, together with the
   library stand-ins of stubs/lib, into <target>/build-src, which the compilers read.
2. Unpacks each AAR that Maven copied into <target>/aars: its classes.jar and libs/*.jar go
   into <target>/classes (test-scope AARs into <target>/test-classes).
3. Runs Debian's aapt over src/main/res and the AARs' res (rewritten where aapt, which knows
   the framework of API 29, rejects newer resources) to make R for the app, for every package
   the sources import R from, and for every AAR; and the resource apk that Robolectric reads.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'target'))
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.bW9zYXZpMTYy.android_20260217205401'
# The other packages that the sources import R from.
EXTRA_R = ['com.app.android', 'com.moss.android', 'com.moss.app', 'com.wallet.app', 'com.mobile.android',
           'app', 'com.client.android', 'com.mossapp.android', 'com.hostapp.android', 'com.belvivia.moss.home',
           'com.appbuild.android', 'com.belvivia.moss.moments']


def not_built():
    listed = set()
    folder = os.path.join(ROOT, 'build', 'not-built')
    for name in sorted(os.listdir(folder)):
        if name.endswith('.txt'):
            for line in open(os.path.join(folder, name), encoding='utf-8'):
                line = line.strip()
                if line and not line.startswith('#'):
                    listed.add(line)
    return listed


def held_out():
    # BUILD_HOLD names a file of further paths to leave out, for a developer's trial build.
    if not os.environ.get('BUILD_HOLD'):
        return set()
    return {l.strip() for l in open(os.environ['BUILD_HOLD']) if l.strip() and not l.startswith('#')}


def copy_sources():
    out = os.path.join(TARGET, 'build-src')
    shutil.rmtree(out, ignore_errors=True)
    skip = not_built()
    # BUILD_TRY names a file of paths or folders (or 'all') to compile although they are listed
    # as not built: a developer's trial build, in its own -Dbuild.dir.
    trial = os.environ.get('BUILD_TRY')
    if trial == 'all':
        skip = set()
    elif trial:
        tried = [l.strip() for l in open(trial) if l.strip() and not l.startswith('#')]
        skip = {p for p in skip if not any(p == t or t.endswith('/') and p.startswith(t) for t in tried)}
    skip |= held_out()
    dirs = tuple(p for p in skip if p.endswith('/'))
    src = os.path.join(ROOT, 'src', 'main', 'java')
    for base, roots in ((src, True), (os.path.join(ROOT, 'stubs', 'lib'), False)):
        for dirpath, _, files in os.walk(base):
            for f in files:
                path = os.path.join(dirpath, f)
                rel = os.path.relpath(path, base).replace(os.sep, '/')
                if roots and (rel in skip or rel.startswith(dirs)) or not roots and 'stubs/lib/' + rel in skip:
                    continue
                dest = os.path.join(out, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copy2(path, dest)


def unpack_aars():
    """Returns [(package, res folder or None, has symbols)] of every AAR."""
    found = []
    aars = os.path.join(TARGET, 'aars')
    stamp_dir = os.path.join(TARGET, 'aar-unpacked')
    os.makedirs(stamp_dir, exist_ok=True)
    for scope in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        dest = os.path.join(TARGET, 'test-classes' if scope == 'test' else 'classes')
        for name in sorted(os.listdir(os.path.join(aars, scope))):
            if not name.endswith('.aar'):
                continue
            aar = os.path.join(aars, scope, name)
            unpacked = os.path.join(stamp_dir, name[:-4])
            if not os.path.isdir(unpacked):
                with zipfile.ZipFile(aar) as z:
                    z.extractall(unpacked)
            for jar in [os.path.join(unpacked, 'classes.jar')] + \
                    [os.path.join(unpacked, 'libs', j) for j in
                     (os.listdir(os.path.join(unpacked, 'libs')) if os.path.isdir(os.path.join(unpacked, 'libs')) else [])]:
                if os.path.isfile(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            if member.endswith('.class') or not member.endswith('/') and not member.startswith('META-INF/MANIFEST'):
                                target = os.path.join(dest, member)
                                if not os.path.exists(target):
                                    z.extract(member, dest)
            manifest = open(os.path.join(unpacked, 'AndroidManifest.xml'), encoding='utf-8').read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            rtxt = os.path.join(unpacked, 'R.txt')
            has_symbols = os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0
            res = os.path.join(unpacked, 'res')
            found.append((package, res if os.path.isdir(res) and os.listdir(res) else None, has_symbols, scope))
    return found


def framework_attrs():
    cache = os.path.join(TARGET, 'framework-attrs.txt')
    if not os.path.isfile(cache):
        dump = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
        names = sorted(set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', dump)))
        open(cache, 'w').write('\n'.join(names))
    return set(open(cache).read().split())


def rewrite_res(src, dest, attrs, local_attrs):
    """Copies an AAR's res folder, rewritten so that aapt of API 29 accepts it."""
    shutil.rmtree(dest, ignore_errors=True)
    macros = {}
    for dirpath, _, files in os.walk(src):
        for f in files:
            if f.endswith('.xml') and os.path.basename(dirpath).startswith('values'):
                text = open(os.path.join(dirpath, f), encoding='utf-8').read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2)
    for folder in os.listdir(src):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) > 29:
            continue
        for f in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, f)
            out = os.path.join(dest, folder, f)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy2(path, out)
                continue
            text = open(path, encoding='utf-8').read()
            text = re.sub(r'@macro/(\w+)', lambda m: macros.get(m.group(1), '@null'), text)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            if folder.startswith('values'):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)

                def styleable(m):
                    seen = set()
                    def attr(a):
                        name = a.group(1)
                        if name in seen:
                            return ''
                        seen.add(name)
                        if name.startswith('android:'):
                            short = name[8:]
                            if short not in attrs:
                                local_attrs.add('android_' + short)
                                return '<attr name="android_%s"/>' % short
                            return '<attr name="%s"/>' % name
                        return a.group(0)
                    body = re.sub(r'<attr\b[^>]*?\bname="([^"]+)"[^>]*/>', attr, m.group(2))
                    return m.group(1) + body + '</declare-styleable>'
                text = re.sub(r'(<declare-styleable[^>]*>)(.*?)</declare-styleable>', styleable, text, flags=re.S)

                def item(m):
                    name = m.group(1)
                    if name.startswith('android:') and name[8:] not in attrs:
                        return ''
                    return m.group(0)
                text = re.sub(r'\s*<item name="([^"]+)"[^>]*>[^<]*</item>', item, text)
                text = re.sub(r'\s*<item name="([^"]+)"[^>]*/>', item, text)
                text = re.sub(r'@android:color/system_\w+', '#ff888888', text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(out, 'w', encoding='utf-8').write(text)


def run_aapt(aars):
    attrs = framework_attrs()
    local_attrs = set()
    res_dirs = []
    packages = []
    for package, res, has_symbols, scope in aars:
        if scope == 'test':
            continue
        if res:
            dest = os.path.join(TARGET, 'aar-res', package)
            rewrite_res(res, dest, attrs, local_attrs)
            res_dirs.append(dest)
        if has_symbols and package not in packages and package != APP_PACKAGE:
            packages.append(package)
    compat = os.path.join(TARGET, 'aar-res', '_compat', 'values')
    os.makedirs(compat, exist_ok=True)
    with open(os.path.join(compat, 'compat_attrs.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        for a in sorted(local_attrs):
            f.write('    <attr name="%s" format="reference|color|dimension|float|integer|string|boolean|enum|flags"/>\n' % a)
        f.write('</resources>\n')
    r_out = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(r_out, ignore_errors=True)
    os.makedirs(r_out)
    # src/main/res, less the resource files listed as not built (lines 'res/<folder>/<file>').
    res_src = os.path.join(ROOT, 'src', 'main', 'res')
    res_out = os.path.join(TARGET, 'res-src')
    shutil.rmtree(res_out, ignore_errors=True)
    held = {p[4:] for p in not_built() | held_out() if p.startswith('res/')}
    for dirpath, _, files in os.walk(res_src):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), res_src).replace(os.sep, '/')
            if rel not in held:
                os.makedirs(os.path.join(res_out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(res_src, rel), os.path.join(res_out, rel))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
           '-S', res_out]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['-S', os.path.dirname(compat), '-I', FRAMEWORK, '-J', r_out, '-F', os.path.join(TARGET, 'resources.ap_'),
            '-A', os.path.join(ROOT, 'src', 'main', 'assets'),
            '--extra-packages', ':'.join(EXTRA_R + packages)]
    if not os.path.isdir(os.path.join(ROOT, 'src', 'main', 'assets')):
        i = cmd.index('-A'); del cmd[i:i + 2]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stderr)
        sys.exit('aapt failed')


if __name__ == '__main__':
    os.makedirs(TARGET, exist_ok=True)
    # Classes of an earlier build would hide a file that has since left the build.
    shutil.rmtree(os.path.join(TARGET, 'classes'), ignore_errors=True)
    copy_sources()
    run_aapt(unpack_aars())
